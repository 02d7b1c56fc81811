/*
 * Stores and queries chat messages as RMessage rows through one ORMLite Dao held in a static
 * field. getInstance(Context) must run first, because it fetches that Dao from RongDbHelper. Every
 * other method checks the Dao and quietly returns 0 or null while it is missing. Writes go through
 * createOrUpdate or an UpdateBuilder. Reads build queries filtered by order, owner, message type
 * or direction, and the paged reads sort newest createdTime first. Exceptions are logged and
 * swallowed, so callers get 0 or null instead of an exception.
 */
package com.lanbelor.im.aspect.rongdb;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.impl.rongim.data.datasource.db.IRongMessageDbService;
import com.lanbelor.im.impl.rongim.data.db.RongDbHelper;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Objects;

/**
 * 消息数据库服务层
 */

public class RongMessageDbImpl implements IRongMessageDbService {

    private static final String LOG_TAG = "RongMessageDbService";
    /**
     * Created eagerly and reachable without getInstance, but until getInstance has set the Dao
     * every method returns its fallback value.
     */
    public static RongMessageDbImpl INSTANCE = new RongMessageDbImpl();

    /**
     * Shared by all calls and never reset once set, so a failed lookup is tried again on the next
     * getInstance call.
     */
    private static Dao<RMessage, Integer> dao = null;

    private RongMessageDbImpl() {
    }


    /**
     * Synchronized so concurrent first calls cannot both look up the Dao. The context is only used
     * until a lookup succeeds.
     */
    public synchronized static RongMessageDbImpl getInstance(Context context) {

        // 获取到dao
        try {
            if (dao == null) {
                dao = RongDbHelper.getInstance(context).getDao(RMessage.class);
            }
        } catch (Exception e) {
            // On failure the Dao stays null, yet INSTANCE is still returned, so the caller gets an
            // instance whose methods return 0 or null.
            e.printStackTrace();
        }

        return INSTANCE;
    }

    /**
     * 保存消息
     *
     * @param message 消息
     * @return 保存结果
     */
    @Override
    public Integer save(RMessage message) {
        int ret = 0;

        if (Objects.nonNull(dao) && Objects.nonNull(message)) {
            try {
                // createOrUpdate matches on the id. With no row for that id it inserts, otherwise
                // it updates the existing row.
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(message);

                boolean isSuccess = status.isCreated() || status.isUpdated();

                Debugger.printLog(LOG_TAG, "保存消息结果:" + AppUtils.toJson2(status), Log.INFO);

                if (isSuccess) {
                    // Returns the changed line count, for example 1 for a single insert or update.
                    // It stays 0 when neither flag is set, when the message is null, or when the
                    // write throws.
                    ret = status.getNumLinesChanged();
                }
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "保存消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 更新消息
     *
     * @param message 消息
     * @return 更新结果
     */
    @Override
    public Integer update(RMessage message) {
        // Delegates to save, so updating a message that is not stored yet inserts it.
        return save(message);
    }

    /**
     * 根据订单号获取消息列表
     *
     * @param orderId  订单号
     * @param page     编号
     * @param pageSize 每页数量
     * @return 消息列表
     */
    @Override
    public List<RMessage> listByOrderId(String orderId, int page, int pageSize) {
        if (Objects.nonNull(dao)) {
            try {
                // page is zero-based: page 2 with pageSize 20 gives offset 40, which is rows 41 to
                // 60 of the order, newest createdTime first.
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset(Long.valueOf(page * pageSize))
                        .limit(Long.valueOf(pageSize))
                        .orderBy("createdTime", false);
                Where<RMessage, Integer> where = queryBuilder.where().eq("orderId", orderId);

                // An order with no messages yields an empty list. null comes back only when the
                // Dao is missing or the query throws.
                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "根据订单id获取消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 获取最近接到的N条消息
     *
     * @param orderId 订单号
     * @param number  消息数量
     * @return 消息列表
     */
    @Override
    public List<RMessage> latestReceivedMessages(String orderId, int number) {
        if (Objects.nonNull(dao)) {
            try {
                // Offset 0 combined with descending createdTime makes the limit keep the newest
                // number rows.
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset(Long.valueOf(0))
                        .limit(Long.valueOf(number))
                        .orderBy("createdTime", false);
                // Only rows whose direction equals RECEIVE's numeric value count, so sent messages
                // are skipped.
                Where<RMessage, Integer> where = queryBuilder.where()
                        .eq("orderId", orderId)
                        .and().eq("messageDirection", Message.MessageDirection.RECEIVE.getValue());

                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "根据订单id获取最近接收的消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取某订单最近的N条消息
     *
     * @param orderId 订单号
     * @param number  消息数量
     * @return 消息列表
     */
    @Override
    public List<RMessage> latest(String orderId, int number) {
        if (Objects.nonNull(dao)) {
            try {
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset(Long.valueOf(0))
                        .limit(Long.valueOf(number))
                        .orderBy("createdTime", false);
                // Unlike latestReceivedMessages there is no direction filter, so sent and received
                // messages both count.
                Where<RMessage, Integer> where = queryBuilder.where()
                        .eq("orderId", orderId);

                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "根据订单id获取消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 获取某项订单某个时间之前的消息
     *
     * @param orderId 订单号
     * @param date    日期
     * @param number  获取数量
     * @return 消息列表
     */
    @Override
    public List<RMessage> beforeDate(String orderId, long date, int number) {
        if (Objects.nonNull(dao)) {
            try {
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset(0L)
                        .limit((long) number)
                        .orderBy("createdTime", false);
                // lt is strict, so a message created exactly at date is left out. The result is up
                // to number messages older than date, newest first.
                Where<RMessage, Integer> where = queryBuilder.where()
                        .eq("orderId", orderId)
                        .and().lt("createdTime", date);

                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "根据订单id获取消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 删除消息
     *
     * @param id id
     * @return 删除结果
     */
    @Override
    public Integer delete(int id) {
        int ret = 0;

        if (Objects.nonNull(dao)) {
            try {
                ret = dao.deleteById(id);
                Debugger.printLog(LOG_TAG, "删除消息结果:" + ret, Log.INFO);
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "删除消息异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 将消息设为已读
     *
     * @param orderId 聊天的订单号
     * @param before  发送时间
     * @return 已更新的消息列表
     */
    @Override
    public List<RMessage> readSentMessages(String orderId, long before) {

        if (Objects.nonNull(dao)) {
            try {
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder();
                // le is inclusive, so a message with sentTime equal to before is included. Only
                // sent-direction rows of the order match.
                Where<RMessage, Integer> where = queryBuilder.where().eq("orderId", orderId)
                        .and().le("sentTime", before)
                        .and().eq("messageDirection", Message.MessageDirection.SEND.getValue());

                // No order or limit is set, so every matching row is loaded.
                List<RMessage> updatedList = dao.query(where.prepare());

                if (!CommonUtils.isEmptyCollection(updatedList)) {
                    // 手动更新
                    for (RMessage v : updatedList) {
                        // Each row is set to 50 and saved on its own rather than in one statement.
                        // If a save throws, rows already saved keep the change and the method
                        // returns null.
                        v.sentStatus = 50;
                        dao.createOrUpdate(v);
                    }

                    // The returned objects already carry the new sentStatus. When nothing matched,
                    // the method returns null, not an empty list.
                    return updatedList;
                }

            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "改变消息阅读状态发生异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 将消息设为已读
     *
     * @param orderId 订单号
     * @return 设置结果
     */
    @Override
    public Integer readUnreadMessages(String orderId) {

        if (Objects.nonNull(dao)) {
            try {
                UpdateBuilder<RMessage, Integer> updateBuilder = dao.updateBuilder();
                // One UPDATE sets read to true on every received message of the order. The
                // returned value is the number of rows it changed.
                updateBuilder.updateColumnValue("read", true)
                        .where().eq("orderId", orderId)
                        .and().eq("messageDirection", Message.MessageDirection.RECEIVE.getValue());

                return dao.update(updateBuilder.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "设置消息已读异常", Log.ERROR);
                e.printStackTrace();
            }
        }


        return 0;
    }

    /**
     * 将某类型的接收消息设为已读
     *
     * @param messageType 类型
     * @return 设置结果
     */
    @Override
    public Integer readUnreadMessagesOfMessageType(String messageType) {
        if (Objects.nonNull(dao)) {
            try {
                UpdateBuilder<RMessage, Integer> updateBuilder = dao.updateBuilder();
                // Same update as readUnreadMessages, but keyed by messageType across all orders
                // and owners.
                updateBuilder.updateColumnValue("read", true)
                        .where().eq("messageType", messageType)
                        .and().eq("messageDirection", Message.MessageDirection.RECEIVE.getValue());

                return dao.update(updateBuilder.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "设置消息已读异常", Log.ERROR);
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 统计未读消息数量
     *
     * @param owner 所属用户
     * @return 包含会话id和相应消息数量的KeyValue列表
     */
    @Override
    public List<KeyValue<Integer>> statisticsOfUnreadMessages(String owner) {
        if (Objects.nonNull(dao)) {
            try {
                // Counts unread received messages per orderId for one owner, leaving out rows
                // whose orderId is null. The bound arguments fill the placeholders in order:
                // owner, "0" for unread, then the RECEIVE direction value.
                GenericRawResults<KeyValue<Integer>> results = dao.queryRaw("SELECT M.orderId, COUNT(*) FROM _rong_im_message AS M WHERE M.owner=? AND M.orderId IS NOT NULL AND M.read=? AND M.messageDirection=? GROUP BY M.orderId",
                        new RawRowMapper<KeyValue<Integer>>() {
                            @Override
                            public KeyValue<Integer> mapRow(String[] strings, String[] resultColumns) {
                                KeyValue keyValue = new KeyValue();
                                // resultColumns holds the row values in SELECT order: index 0 is
                                // the orderId and index 1 is the count. The column-name array goes
                                // unused.
                                keyValue.key = resultColumns[0];
                                keyValue.value = CommonUtils.parseInt(resultColumns[1]);

                                return keyValue;
                            }
                        }, owner, "0", String.valueOf(Message.MessageDirection.RECEIVE.getValue()));


                if (Objects.nonNull(results)) {
                    // getResults reads every row into a list. For example, two orders with 3 and 1
                    // unread messages give two KeyValue entries.
                    return results.getResults();
                }

            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "统计未读消息数量异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 按类型统计未读消息数量，排除指定类型
     *
     * @param owner       所属用户
     * @param messageType 排除的类型
     * @return 包含类型和相应消息数量的KeyValue列表
     */
    @Override
    public List<KeyValue<Integer>> statisticsOfUnreadMessagesExcludeMessageType(String owner, String messageType) {
        if (Objects.nonNull(dao)) {
            try {
                // Groups by messageType instead of orderId. In SQL, != also drops rows whose
                // messageType is NULL. There are four bound arguments: owner, excluded type, "0",
                // then direction.
                GenericRawResults<KeyValue<Integer>> results = dao.queryRaw("SELECT M.messageType, COUNT(*) FROM _rong_im_message AS M WHERE M.owner=? AND M.messageType!=? AND M.read=? AND M.messageDirection=? GROUP BY M.messageType",
                        new RawRowMapper<KeyValue<Integer>>() {
                            @Override
                            public KeyValue<Integer> mapRow(String[] strings, String[] resultColumns) {
                                KeyValue keyValue = new KeyValue();
                                // Here the key is the messageType rather than an orderId.
                                keyValue.key = resultColumns[0];
                                keyValue.value = CommonUtils.parseInt(resultColumns[1]);

                                return keyValue;
                            }
                        }, owner, messageType, "0", String.valueOf(Message.MessageDirection.RECEIVE.getValue()));


                if (Objects.nonNull(results)) {
                    return results.getResults();
                }

            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "统计未读消息数量异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 查询当前某用户的所有提醒消息
     *
     * @param uid      用户id
     * @param pageFrom 页面号
     * @param pageSize 每页数量
     * @return 所有提醒消息
     */
    @Override
    public List<RMessage> findInfoMessagesByUid(String uid, int pageFrom, int pageSize) {
        if (Objects.nonNull(dao)) {
            try {
                // pageFrom is one-based: pageFrom 3 with pageSize 10 gives offset 20, while
                // pageFrom 0 and 1 both give offset 0 because of Math.max.
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset((long) (Math.max(0, pageFrom - 1) * pageSize))
                        .limit((long) pageSize)
                        .orderBy("createdTime", false);
                Where<RMessage, Integer> where = queryBuilder.where()
                        .eq("owner", uid)
                        .and().eq("objectName", "RC:InfoNtf");

                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "查询提醒消息时发生异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 查询某用户指定类型的提醒消息
     *
     * @param userId   用户id
     * @param type     类型
     * @param pageFrom 页面号
     * @param pageSize 每页数量
     * @return 提醒消息
     */
    @Override
    public List<RMessage> findNotificationsByType(String userId, String type, int pageFrom, int pageSize) {
        if (Objects.nonNull(dao)) {
            try {
                // Uses the same one-based paging as findInfoMessagesByUid, newest createdTime
                // first.
                QueryBuilder<RMessage, Integer> queryBuilder = dao.queryBuilder()
                        .offset((long) (Math.max(0, pageFrom - 1) * pageSize))
                        .limit((long) pageSize)
                        .orderBy("createdTime", false);
                Where<RMessage, Integer> where = queryBuilder.where()
                        .eq("owner", userId)
                        .and().eq("messageType", type);

                return dao.query(where.prepare());
            } catch (Exception e) {
                Debugger.printLog(LOG_TAG, "查询提醒消息时发生异常", Log.ERROR);
                e.printStackTrace();
            }
        }

        return null;
    }
}
