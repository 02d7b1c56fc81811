package com.bm.lib.common.android.data.db.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.db.DatabaseService;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 缺省数据库操作服务类
 *
 */
public class DefaultDatabaseService implements DatabaseService {

    /**
     * 日志打印的TAG
     */
    private static final String TAG = "DefaultDatabaseService";

    // SQLiteDatabase实例
    private final SQLiteDatabase database;

    // ConnectionSource实例
    private final ConnectionSource connectionSource;

    public DefaultDatabaseService(SQLiteDatabase database, ConnectionSource connectionSource) {

        CommonUtils.checkNotNull(database, "SQLiteDatabase can not be null");
        CommonUtils.checkNotNull(connectionSource, "ConnectionSource can not be null");

        this.database = database;
        this.connectionSource = connectionSource;
    }

    @Override
    public boolean isTableValid(Class<?> cls) {
        return checkTableSchema(database, connectionSource, cls);
    }

    @Override
    public boolean dropTable(Class<?> cls) {

        boolean result = false;

        try {

            // ignoreErrors is true, so a missing table does not throw here. Any other exception
            // lands in the empty catch, and the result stays false.
            result = TableUtils.dropTable(connectionSource, cls, true) > 0;
        } catch (Exception e) {

        }

        return result;
    }

    @Override
    public boolean createTable(Class<?> cls) {

        boolean result = false;

        try {

            // Creates the table only when it is absent, so calling this on an existing table
            // leaves its rows in place.
            result = TableUtils.createTableIfNotExists(connectionSource, cls) > 0;
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 判断表中是否有内容
     *
     * @param tableName 表名
     * @return Is the table contains rows?
     */
    private boolean hasRows(String tableName) {

        boolean result = false;

        // Selects every row but only checks whether a first row exists; moveToFirst returns false
        // for an empty result.
        Cursor cursor = database.query(tableName, null, null, null, null, null, null);

        if (null != cursor) {

            result = cursor.moveToFirst();

            cursor.close();
        }

        return result;
    }

    @Override
    public boolean tableExists(Class<?> cls) {
        // Despite the name, this reports whether the annotated table holds at least one row, not
        // whether the table exists.
        return hasRows(getTableName(cls));
    }

    @Override
    public boolean execSql(String sql) {

        boolean result = false;

        try {

            database.execSQL(sql);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String dumpInsertSql(Class<?> cls) {

        String sql = null;

        // getFields returns public fields only, inherited ones included. A field without
        // DatabaseField adds null, and a field without an explicit columnName adds that
        // annotation's columnName value as it is.
        Field[] fields = cls.getFields();

        List<String> allColumns = new ArrayList<String>();

        for (Field field : fields) {
            allColumns.add(getColumnName(field));
        }

        Debugger.printSimpleLog("" + allColumns);

        String tableName = getTableName(cls);

        Cursor cursor = database.query(tableName, null, null, null, null, null, null);

        if (null != cursor) {

            String[] tableColumnsArray = cursor.getColumnNames();

            final List<String> tableColumns = Arrays.asList(tableColumnsArray);

            if (tableColumns.size() != 0) {

                // Keeps the table's column order. Example: table columns [id, name, age] and
                // entity columns [name, id] give [id, name].
                List<String> mixedColumns = intersectColumns(tableColumns, allColumns);

                String columnsInSql = joinColumns(mixedColumns, ",");

                if (null != columnsInSql) {

                    StringBuilder sb = new StringBuilder();

                    int index = 0;

                    // A new cursor sits before the first row, so moveToNext visits every row,
                    // starting with the first.
                    while (cursor.moveToNext()) {

                        sb.append("(");

                        for (String column : mixedColumns) {

                            if (allColumns.contains(column)) {

                                index = cursor.getColumnIndex(column);
                                // 单引号转义，避免值破坏生成的SQL
                                String value = cursor.getString(index);
                                // A null cell is written as the bare NULL keyword; every other
                                // value, numbers included, becomes a quoted string.
                                sb.append(value == null ? "NULL" : "'" + value.replace("'", "''") + "'").append(",");
                            }
                        }

                        // Replaces the last trailing comma with the closing parenthesis, then adds
                        // the comma that separates this tuple from the next.
                        sb.delete(sb.length() - 1, sb.length()).append("),");
                    }

                    // An empty builder means the query returned no rows, so sql stays null.
                    if (sb.length() > 0) {

                        sb.delete(sb.length() - 1, sb.length());

                        // Example result: INSERT INTO `user` (`id`,`name`) VALUES
                        // ('1','a'),('2',NULL);
                        sql = new StringBuilder("INSERT INTO ").append("`").append(tableName).append("`").append(" ")
                                .append("(").append(columnsInSql).append(")").append(" ")
                                .append("VALUES ").append(sb).append(";").toString();
                    }
                }
            }

            cursor.close();
        }

        return sql;
    }

    /**
     * 获取两个集合column1和column2的交集，column2为null时返回column1
     *
     * @param column1 集合列表1
     * @param column2 集合列表2
     * @return 交集
     */
    private List<String> intersectColumns(List<String> column1, List<String> column2) {

        // A null column1 gives null; a null column2 returns column1 itself rather than a copy.
        List<String> result = null;

        if (column1 == null) {
            return result;
        }

        if (column2 == null) {
            return column1;
        }

        result = new ArrayList<String>();

        for (String string : column1) {
            if (column2.contains(string)) {
                result.add(string);
            }
        }

        return result;
    }

    /**
     * 使用分隔符将字符各个字符连接起来
     *
     * @param columns   字符串集合
     * @param separator 分隔符
     * @return 使用分隔符将集合中所有字符串连接起来的一个字符串
     */
    private String joinColumns(Collection<String> columns, String separator) {

        StringBuilder sb = new StringBuilder();

        for (String column : columns) {

            // Wraps each name in backticks. Example: [id, name] with "," gives `id`,`name`. An
            // empty collection gives null, which dumpInsertSql treats as nothing to dump.
            sb.append("`").append(column).append("`");
            sb.append(separator);
        }

        String result = null;

        if (sb.length() > 0) {

            sb.delete(sb.length() - separator.length(), sb.length());
            result = sb.toString();
        }

        return result;
    }

    /**
     * 简单验证表格式是否正确：
     * 判断使用注解生成的表是否存在和字段是否缺失
     *
     * @param connectionSource 数据库链接数据源
     * @param cls              实体类
     * @return 表格式是否正确
     */
    private boolean checkTableSchema(SQLiteDatabase database, ConnectionSource connectionSource,
            Class<?> cls) {

        boolean result = false;

        String tableName = getTableName(cls);

        // A class without DatabaseTable has no table name, so it is reported invalid without
        // touching the database.
        if (null != tableName) {

            try {
                // Existence is asked of ORMLite's connection, and column details of SQLite
                // directly. Any exception from either is printed, and the result stays false.
                if (connectionSource.getReadOnlyConnection(tableName).isTableExists(tableName)) {

                    List<TableColumnInfo> columns = queryTableInfo(database, tableName);

                    result = validateFields(cls, columns);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 查询表的字段信息
     *
     * @param tableName 表名
     * @return 列的信息
     */
    private List<TableColumnInfo> queryTableInfo(SQLiteDatabase database, String tableName) {

        List<TableColumnInfo> list = new ArrayList<DefaultDatabaseService.TableColumnInfo>();

        String sql = String.format("PRAGMA table_info(%s)", tableName);

        Cursor c = database.rawQuery(sql, null);

        while (c.moveToNext()) {

            TableColumnInfo info = new TableColumnInfo(c.getInt(c.getColumnIndex("cid")), c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("type")),
                    c.getInt(c.getColumnIndex("notnull")),
                    c.getString(c.getColumnIndex("dflt_value")),
                    c.getInt(c.getColumnIndex("pk")));

            list.add(info);
        }

        c.close();

        return list;
    }

    /**
     * 打印游标的列名
     *
     * @param cursor
     */
    private void logColumns(Cursor cursor) {

        for (int i = 0, length = cursor.getColumnCount(); i < length; i++) {

            Debugger.printLog(TAG, "" + cursor.getColumnName(i), Log.ERROR);
        }

    }

    /**
     * 简单验证实体类成员字段数据库列缺失的验证
     *
     * @param cls     实体类
     * @param columns 表中列的信息
     * @return 所有实体类的字段设计是否合理
     */
    private boolean validateFields(Class<?> cls, List<TableColumnInfo> columns) {

        boolean result = true;

        Debugger.printLog(TAG, "" + columns, Log.ERROR);

        // getDeclaredFields sees only the class's own fields, private ones included but not
        // inherited ones, unlike the public-field scan in dumpInsertSql.
        Field[] fields = cls.getDeclaredFields();

        if (fields != null) {

            boolean hasColumn = false;

            for (Field field : fields) {

                if (field.isAnnotationPresent(DatabaseField.class)) {

                    String column = field.getAnnotation(DatabaseField.class).columnName();

                    // An unset or blank columnName falls back to the Java field name, which is the
                    // name ORMLite gives the column by default.
                    if (CommonUtils.isBlank(column)) {
                        column = field.getName();
                    }

                    Debugger.printLog(TAG, "" + column, Log.ERROR);

                    hasColumn = containsColumn(column, columns);

                    if (!hasColumn) {

                        Debugger.printLog(TAG, "发现实体类字段不在表中:" + column, Log.ERROR);

                        // The first missing column ends the scan, so only that column is logged.
                        result = false;

                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断注解DatabaseTable生成的表中是否包含注解DatabaseField定义的字段
     *
     * @param columnName 注解DatabaseField定义的字段名
     * @param columns    表中列的信息
     * @return 是否包含该列
     */
    private boolean containsColumn(final String columnName, List<TableColumnInfo> columns) {

        boolean answer = false;

        for (TableColumnInfo columnInfo : columns) {

            // The comparison is exact and case-sensitive, so a column declared as Name does not
            // match name.
            answer = columnInfo.name.equals(columnName);

            if (answer) {
                break;
            }
        }

        return answer;
    }

    // 获取注解生成的实体类表名
    private String getTableName(Class<?> cls) {

        String tableName = null;

        if (cls.isAnnotationPresent(DatabaseTable.class)) {

            tableName = cls.getAnnotation(DatabaseTable.class).tableName();
        }

        return tableName;
    }

    // 获取注解生成的实体类字段名
    private String getColumnName(Field field) {

        // Unlike validateFields, this applies no fallback to the field name when columnName is
        // blank.
        String columnName = null;

        if (field.isAnnotationPresent(DatabaseField.class)) {

            columnName = field.getAnnotation(DatabaseField.class).columnName();
        }

        return columnName;
    }

    private class TableColumnInfo {


        public int cid;
        public String name;
        public String type;
        public int notNull;
        public String dfltValue;
        public int pk;

        TableColumnInfo(int cid, String name, String type, int notNull, String value, int pk) {

            this.cid = cid;
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.dfltValue = value;
            this.pk = pk;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
