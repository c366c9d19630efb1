/*
 * Stand-in for the small ORM that util/DatabaseUtil calls (own code over android.database.sqlite,
 * written from its callers). a(context, name) opens the SQLite database of that name. Each entity
 * class gets a table named after the class, made on first use, with one column for each of its
 * and its superclasses' fields of type String, byte[], number or boolean: named by the field's
 * @Column(column = "column") or else by the field. The column "id" is the INTEGER PRIMARY KEY:
 * save keeps an id that is set (a server's device id stays that id), and writes the one SQLite
 * gives back into the object when it is unset (null, or 0 in an int/long field).
 * Every failure comes out as DbException.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();
	private boolean debug;
	private boolean transactions;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** The database file name in the app's database folder; one open handle a file. */
	public static synchronized DbUtils create(Context context, String name) {
		String path = context.getDatabasePath(name).getPath();
		DbUtils utils = OPEN.get(path);
		if (utils == null || !utils.db.isOpen()) {
			utils = new DbUtils(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
			OPEN.put(path, utils);
		}
		return utils;
	}

	/** Logs each statement when on. */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	/** Runs each write in a transaction when on. */
	public DbUtils configAllowTransaction(boolean transactions) {
		this.transactions = transactions;
		return this;
	}

	/** The first row the query finds, or null. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector query) throws DbException {
		List<Object> rows = select(query, "1");
		return rows.isEmpty() ? null : (T) rows.get(0);
	}

	/** Every row the query finds; empty when none. */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector query) throws DbException {
		return (List<T>) select(query, null);
	}

	/** Deletes the rows of entity's table that match where. */
	public synchronized void delete(Class<?> entity, WhereBuilder where) throws DbException {
		write("delete", entity, null, where);
	}

	/** Deletes every row of entity's table. */
	public synchronized void deleteAll(Class<?> entity) throws DbException {
		write("delete", entity, null, null);
	}

	/** Writes the object's columns into the row with its id (the app names no columns). */
	public synchronized void update(Object entity, String... columns) throws DbException {
		write("update", entity.getClass(), entity, null);
	}

	/** Inserts the object as a new row. */
	public synchronized void saveBindingId(Object entity) throws DbException {
		write("insert", entity.getClass(), entity, null);
	}

	private void write(String what, Class<?> cls, Object entity, WhereBuilder where) throws DbException {
		try {
			String table = table(cls);
			if (debug)
				Log.d("DbUtils", what + " " + table + (where == null ? "" : " where " + where.sql));
			if (transactions)
				db.beginTransaction();
			try {
				if (what.equals("delete"))
					db.delete(table, where == null ? null : where.sql, where == null ? null : where.args);
				else if (what.equals("update"))
					update(table, entity);
				else
					insert(table, entity);
				if (transactions)
					db.setTransactionSuccessful();
			} finally {
				if (transactions)
					db.endTransaction();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void insert(String table, Object entity) throws Exception {
		ContentValues values = values(entity);
		Field id = field(entity.getClass(), "id");
		Object value = id == null ? null : id.get(entity);
		boolean unset = id != null && (value == null
				|| (id.getType().isPrimitive() && ((Number) value).longValue() == 0));
		if (unset)
			values.remove("id");
		long row = db.insertOrThrow(table, null, values);
		if (unset) {
			Class<?> t = id.getType();
			id.set(entity, t == long.class || t == Long.class ? (Object) row : (Object) (int) row);
		}
	}

	private void update(String table, Object entity) throws Exception {
		Field id = field(entity.getClass(), "id");
		if (id == null || id.get(entity) == null)
			throw new DbException(entity.getClass().getName() + " has no id to update by");
		ContentValues values = values(entity);
		values.remove("id");
		db.update(table, values, "\"id\" = ?", new String[] { String.valueOf(id.get(entity)) });
	}

	private List<Object> select(Selector query, String limit) throws DbException {
		List<Object> rows = new ArrayList<Object>();
		try {
			String table = table(query.entity);
			if (debug)
				Log.d("DbUtils", "select " + table + (query.where == null ? "" : " " + query.where.sql));
			Cursor cursor = db.query(table, null, query.where == null ? null : query.where.sql,
					query.where == null ? null : query.where.args, null, null, null, limit);
			try {
				while (cursor.moveToNext())
					rows.add(read(cursor, query.entity));
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return rows;
	}

	/** The table's name, made first if this handle has not yet seen it. */
	private String table(Class<?> cls) {
		String name = cls.getName().replace('.', '_');
		if (!tables.contains(cls)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
			String sep = "";
			for (Field f : columns(cls)) {
				sql.append(sep).append('"').append(column(f)).append("\" ").append(type(f));
				if ("id".equals(column(f)))
					sql.append(" PRIMARY KEY");
				sep = ", ";
			}
			db.execSQL(sql.append(')').toString());
			tables.add(cls);
		}
		return name;
	}

	private static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| type(f) == null)
					continue;
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static Field field(Class<?> cls, String column) {
		for (Field f : columns(cls))
			if (column.equals(column(f)))
				return f;
		return null;
	}

	private static String column(Field f) {
		Column named = f.getAnnotation(Column.class);
		return named != null ? named.column() : f.getName();
	}

	/** The SQLite type of a field, or null for a field that is not stored. */
	private static String type(Field f) {
		Class<?> t = f.getType();
		if (t == String.class)
			return "TEXT";
		if (t == byte[].class)
			return "BLOB";
		if (t == double.class || t == Double.class || t == float.class || t == Float.class)
			return "REAL";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == boolean.class || t == Boolean.class)
			return "INTEGER";
		return null;
	}

	private static ContentValues values(Object entity) throws Exception {
		ContentValues values = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			String column = column(f);
			Object v = f.get(entity);
			if (v == null)
				values.putNull(column);
			else if (v instanceof byte[])
				values.put(column, (byte[]) v);
			else if (v instanceof Boolean)
				values.put(column, ((Boolean) v) ? 1 : 0);
			else if (v instanceof Double || v instanceof Float)
				values.put(column, ((Number) v).doubleValue());
			else if (v instanceof Number)
				values.put(column, ((Number) v).longValue());
			else
				values.put(column, (String) v);
		}
		return values;
	}

	private static Object read(Cursor cursor, Class<?> cls) throws Exception {
		Constructor<?> make = cls.getDeclaredConstructor();
		make.setAccessible(true);
		Object entity = make.newInstance();
		for (Field f : columns(cls)) {
			int i = cursor.getColumnIndex(column(f));
			Class<?> t = f.getType();
			if (i < 0 || cursor.isNull(i)) {
				if (i >= 0 && !t.isPrimitive())
					f.set(entity, null);
				continue;
			}
			Object v;
			if (t == String.class)
				v = cursor.getString(i);
			else if (t == byte[].class)
				v = cursor.getBlob(i);
			else if (t == int.class || t == Integer.class)
				v = cursor.getInt(i);
			else if (t == long.class || t == Long.class)
				v = cursor.getLong(i);
			else if (t == short.class || t == Short.class)
				v = cursor.getShort(i);
			else if (t == boolean.class || t == Boolean.class)
				v = cursor.getInt(i) != 0;
			else if (t == double.class || t == Double.class)
				v = cursor.getDouble(i);
			else
				v = cursor.getFloat(i);
			f.set(entity, v);
		}
		return entity;
	}
}
