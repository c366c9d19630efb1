package com.fennovo.entity;

/**
 * Base of the stored entities: id is the row's key in their table.
 */
public class EntityBase {

	private int id;

	public int getId() {
		return id;
	}
}
