package com.bm.lib.common.android.data.db;

/**
 * 数据库相关操作服务接口
 *
 */
public interface DatabaseService {

    /**
     * 判断表是否合法，包括表的存在性和列的存在性
     *
     * @param cls 实体类
     * @return 是否合法
     */
    boolean isTableValid(Class<?> cls);

    /**
     * 执行SELECT语句以外的SQL语句
     *
     * @param sql SQL语句
     * @return 是否执行成功
     */
    boolean execSql(String sql);

    /**
     * 删除表
     *
     * @param cls 实体类
     * @return 是否删除成功
     */
    boolean dropTable(Class<?> cls);

    /**
     * 新建表
     *
     * @param cls 实体类
     * @return 是否新建成功
     */
    boolean createTable(Class<?> cls);

    /**
     * 判断表中是否有数据
     *
     * @param cls 实体类
     * @return 是否有数据
     */
    boolean tableExists(Class<?> cls);

    /**
     * 导出表内容，生成的INSERT SQL语句
     *
     * @param cls 实体类
     * @return 生成的INSERT SQL语句
     */
    String dumpInsertSql(Class<?> cls);


}
