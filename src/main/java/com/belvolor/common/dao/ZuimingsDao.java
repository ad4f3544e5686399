/*
 * Maps Zuimings entities to the three-column ZUIMINGS table (_id, CODE, NAME) for greenDAO's
 * AbstractDao. DaoMaster uses the static createTable and dropTable, bindValues serves writes and
 * readEntity serves reads. The Properties ordinals set one shared column order: Code, ordinal 1,
 * is bound at index 2 and read at offset + 1; Name, ordinal 2, is bound at index 3 and read at
 * offset + 2.
 */
package com.belvolor.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ZUIMINGS.
 */
public class ZuimingsDao extends AbstractDao<Zuimings, Long> {

    public static final String TABLENAME = "ZUIMINGS";

    /**
     * Properties of entity Zuimings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    };

    public ZuimingsDao(DaoConfig config) {
        super(config);
    }

    public ZuimingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CODE and NAME are plain TEXT with no UNIQUE constraint, so the same code can be stored
        // in several rows.
        db.execSQL("CREATE TABLE " + constraint + "'ZUIMINGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + //
                "'CODE' TEXT," + //
                "'NAME' TEXT)");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ZUIMINGS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Zuimings entity) {
        // Without clearing, a Zuimings with a null code saved after one with a code would keep
        // that earlier code at index 2.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Zuimings readEntity(Cursor cursor, int offset) {
        Zuimings entity = new Zuimings();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Zuimings entity, int offset) {
        // The isNull guards keep NULL columns as null fields: a row with _id 7 and a NULL CODE
        // gives id 7 and code null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Zuimings entity, long rowId) {
        // The new rowid becomes the entity's id, because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Zuimings entity) {
        // Returns null for a null entity, and also for an entity that has not yet been inserted.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
