/*
 * Implements the push contract on the Umeng PushAgent. init attaches message and click handlers,
 * then registers the device; a successful registration fetches the server tag list into a local
 * cache that hasTag reads and that addTag and removeTag update after each confirmed change. The
 * enabled flag is local state flipped only by the enable and disable callbacks. Clicks are tracked
 * before the default behaviour, and activity-opening clicks are first offered to the registered
 * ActivityOpenHandler.
 */
package com.lanbelor.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.lanbelor.push.PushService;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

public class UmengPushService implements PushService
{

    private static final String LOG_TAG = "UmengPush";
    /**
     * Starts false and changes only in the enable and disable success callbacks, so isPushEnabled
     * reports false until enablePush succeeds in this process, whatever the agent's stored state.
     */
    private boolean enabled = false;
    /**
     * Null until registration succeeds and the tag list arrives; while null, hasTag returns false
     * and add or remove change only the server side.
     */
    private List<String> tags;

    private ActivityOpenHandler activityOpenHandler;

    @Override
    public String getToken(Context context)
    {
        // Read from the agent on every call; nothing is cached here.
        return PushAgent.getInstance(context).getRegistrationId();
    }


    @Override
    public String getChannel(Context context)
    {
        return PushAgent.getInstance(context).getMessageChannel();
    }


    @Override
    public void setActivityOpenHandler(ActivityOpenHandler handler)
    {
        this.activityOpenHandler = handler;
    }

    @Override
    public void init(Context context)
    {
        PushAgent instance = PushAgent.getInstance(context);
        instance.setNotificationPlaySound(0);
        instance.setNotificationPlayLights(0);
        instance.setNotificationPlayVibrate(0);

        // Handlers go on before register, so they are in place when registration completes.
        setMessageHandlers(instance);
        registerDevice(instance);
    }

    private void registerDevice(final PushAgent agent)
    {
        // The result arrives through the callback; the token is only logged here, and getToken
        // later reads it from the agent.
        agent.register(new IUmengRegisterCallback()
        {
            @Override
            public void onSuccess(String token)
            {
                Log.i(LOG_TAG, "注册友盟推送成功, Token：" + token);
                // Tags load only after a successful registration; on failure the cache stays null.
                loadTags(agent);
            }

            @Override
            public void onFailure(String s, String s1)
            {
                Log.e(LOG_TAG, "注册友盟推送失败, " + s + "/" + s1);
            }
        });
    }

    private void loadTags(final PushAgent agent)
    {
        agent.getTagManager().list(new TagManager.TagListCallBack()
        {
            @Override
            public void onMessage(boolean b, List<String> strings)
            {
                // A failed listing keeps the previous cache, possibly null, rather than clearing
                // it.
                if (b)
                {
                    tags = strings;
                }
            }
        });
    }

    private void setMessageHandlers(PushAgent agent)
    {
        agent.setMessageHandler(new UmengMessageHandler()
        {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage)
            {
                // Custom messages and notification building only log and then use the SDK
                // defaults.
                Log.i(LOG_TAG, "dealWithCustomMessage------------------------------------");
                super.dealWithCustomMessage(context, uMessage);
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "getNotification------------------------------------");

                return super.getNotification(context, uMessage);
            }
        });

        agent.setNotificationClickHandler(new UmengNotificationClickHandler()
        {

            @Override
            public void openUrl(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "openUrl------------------------------------");

                // Every click path records the click with UTrack before the default behaviour
                // runs.
                UTrack.getInstance(context).trackMsgClick(uMessage);
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "openActivity------------------------------------");

                UTrack.getInstance(context).trackMsgClick(uMessage);
                // No handler, or a handler returning false, gives the default activity opening;
                // true means the handler took care of it and the app is launched instead.
                if (activityOpenHandler == null || !activityOpenHandler.handle(context, uMessage.activity, uMessage.after_open, uMessage.extra))
                {
                    super.openActivity(context, uMessage);
                } else
                {
                    // Calls the superclass launchApp directly, skipping the override below and its
                    // second trackMsgClick.
                    super.launchApp(context, uMessage);
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "launchApp------------------------------------");
                UTrack.getInstance(context).trackMsgClick(uMessage);
                super.launchApp(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "dealWithCustomAction------------------------------------");
                UTrack.getInstance(context).trackMsgClick(uMessage);

                super.dealWithCustomAction(context, uMessage);
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage)
            {
                Log.i(LOG_TAG, "dismissNotification------------------------------------");
                // A dismissal is recorded with trackMsgDismissed rather than as a click.
                UTrack.getInstance(context).trackMsgDismissed(uMessage);

                super.dismissNotification(context, uMessage);
            }
        });
    }

    @Override
    public void onAppStart(Context context)
    {
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void enablePush(Context context)
    {
        // Asynchronous: enabled changes only when the callback reports success; a failure is
        // logged and leaves it as it was.
        PushAgent.getInstance(context).enable(new IUmengCallback()
        {
            @Override
            public void onSuccess()
            {
                enabled = true;
                Log.i(LOG_TAG, "启用友盟推送成功");
            }

            @Override
            public void onFailure(String s, String s1)
            {
                Log.e(LOG_TAG, "启用友盟推送失败:" + s + "/" + s1);
            }
        });
    }

    @Override
    public void disablePush(Context context)
    {
        // Mirrors enablePush: enabled becomes false only on success.
        PushAgent.getInstance(context).disable(new IUmengCallback()
        {
            @Override
            public void onSuccess()
            {
                enabled = false;
                Log.i(LOG_TAG, "禁用友盟推送成功");
            }

            @Override
            public void onFailure(String s, String s1)
            {
                Log.e(LOG_TAG, "禁用友盟推送失败:" + s + "/" + s1);
            }
        });
    }

    @Override
    public void setDebugMode(Context context, boolean debug)
    {
        PushAgent.getInstance(context).setDebugMode(debug);
    }

    @Override
    public boolean isPushEnabled(Context context)
    {
        // Returns the local flag without asking the agent.
        return enabled;
    }


    @Override
    public void removeTag(Context context, final String tag)
    {
        // A null tag is ignored and no server call is made.
        if (tag != null)
        {
            PushAgent.getInstance(context).getTagManager().delete(new TagManager.TCallBack()
                {
                    @Override
                    public void onMessage(boolean b, ITagManager.Result result)
                    {
                        if (b)
                        {
                            // The cache changes only after the server confirms, and only if it was
                            // already loaded; List.remove drops just the first matching entry.
                            if (tags != null)
                            {
                                tags.remove(tag);
                            }
                            Log.i(LOG_TAG, "删除TAG成功:" + describeResult(result));
                        } else
                        {
                            Log.e(LOG_TAG, "删除TAG失败:" + describeResult(result));
                        }
                    }
                }
                , tag);
        }
    }

    private String describeResult(ITagManager.Result result)
    {
        // A missing result becomes null, which the log concatenation prints as the text null.
        return result == null ? null : result.jsonString;
    }

    @Override
    public void addTag(Context context, final String tag)
    {
        if (tag != null)
        {
            PushAgent.getInstance(context).getTagManager().add(new TagManager.TCallBack()
                {
                    @Override
                    public void onMessage(boolean b, ITagManager.Result result)
                    {
                        if (b)
                        {
                            if (tags != null)
                            {
                                // List.add allows duplicates, so adding a tag already in the cache
                                // appends it again.
                                tags.add(tag);
                            }
                            Log.i(LOG_TAG, "新增TAG成功:" + describeResult(result));
                        } else
                        {
                            Log.e(LOG_TAG, "新增TAG失败:" + describeResult(result));
                        }
                    }
                }
                , tag);
        }
    }

    @Override
    public boolean hasTag(String tag)
    {
        // False while the cache is unloaded, even if the tag exists on the server.
        return tags != null && tags.contains(tag);
    }

}
