package com.fennovo.util;

import android.content.Context;

import java.util.List;

public class DatabaseUtil {

	/**
	 * One handle shared by all static methods; each new DatabaseUtil replaces it, so the last one
	 * built picks the store.
	 */
	private static com.a.a.a_2 database;

	public DatabaseUtil(Context context, String userId) {
		database = com.a.a.a_2.a(context, userId);
		database.b(true);
		database.a(true);
		DatabaseUtil.setDatabase(database);
	}

	/**
	 * Returns null when the library throws, or when clazz or the database is null.
	 */
	public static Object findFirstWhere(Class<?> clazz, String column,
			String value) {
		Object item = null;
		try {
			if (clazz != null && database != null)
				item = database.a(com.a.a.a.c.g.a(clazz).a(
						com.a.a.a.c.k.a(column, "=", value)));
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Returns null when the query throws the library exception.
	 */
	public static <T> List<T> findAll(Class<?> clazz) {
		List<T> list = null;
		try {
			list = database.b(com.a.a.a.c.g.a(clazz));
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void setDatabase(com.a.a.a_2 database) {
		DatabaseUtil.database = database;
	}

	public static Object findFirst(Class<?> clazz) {
		Object object = null;
		try {
			object = database.a(com.a.a.a.c.g.a(clazz));
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
		return object;
	}

	public static void deleteWhere(Class<?> clazz, String column, String value) {
		try {
			database.a(clazz, com.a.a.a.c.k.a(column, "=", value));
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are printed and swallowed; the caller cannot tell whether the update happened.
	 */
	public static void update(Object entity) {
		try {
			database.a(entity, new String[0]);
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
	}

	public static void deleteAll(Class<?> clazz) {
		try {
			database.a(clazz);
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
	}

	public void save(Object entity) {
		try {
			if (database != null && entity != null)
				database.b(entity);
		} catch (com.a.a.b.b e) {
			e.printStackTrace();
		}
	}

}
