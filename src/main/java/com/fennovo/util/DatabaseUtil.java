/*
 * Wraps one xUtils DbUtils handle held in a static field. Constructing a DatabaseUtil opens the
 * named database and installs it for every static query, update and delete. Read failures print
 * the stack trace and return null, and write failures are printed and ignored.
 */
package com.fennovo.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DatabaseUtil {

	/**
	 * Shared by all methods and replaced by every new instance, so the most recently constructed
	 * database is the one used.
	 */
	private static DbUtils database;

	/**
	 * The second argument is passed to DbUtils.create as the database name. Debug logging and
	 * transactions are switched on.
	 */
	public DatabaseUtil(Context context, String userId) {
		database = DbUtils.create(context, userId);
		database.configDebug(true);
		database.configAllowTransaction(true);
		DatabaseUtil.setDatabase(database);
	}

	public static Object findFirstWhere(Class<?> clazz, String column,
			String value) {
		Object item = null;
		try {
			// This lookup returns null without touching the database when the class or the handle
			// is missing.
			if (clazz != null && database != null)
				item = database.findFirst(Selector.from(clazz).where(
						WhereBuilder.b(column, "=", value)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return item;
	}

	public static <T> List<T> findAll(Class<?> clazz) {
		List<T> list = null;
		try {
			list = database.findAll(Selector.from(clazz));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void setDatabase(DbUtils database) {
		DatabaseUtil.database = database;
	}

	public static Object findFirst(Class<?> clazz) {
		Object object = null;
		try {
			object = database.findFirst(Selector.from(clazz));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return object;
	}

	public static void deleteWhere(Class<?> clazz, String column, String value) {
		try {
			database.delete(clazz, WhereBuilder.b(column, "=", value));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void update(Object entity) {
		try {
			database.update(entity, new String[0]);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAll(Class<?> clazz) {
		try {
			database.deleteAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void save(Object entity) {
		try {
			// A null handle or a null entity is skipped silently, and nothing is saved.
			if (database != null && entity != null)
				database.saveBindingId(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
