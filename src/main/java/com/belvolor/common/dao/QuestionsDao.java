/*
 * Maps Questions entities to the QUESTIONS table, seven columns in all, for greenDAO's
 * AbstractDao. DaoMaster creates and drops the table through the static methods. The base class
 * calls bindValues on writes, readKey and readEntity on reads, and updateKeyAfterInsert once an
 * insert returns its rowid. Each property's ordinal fixes its column, its bind index (ordinal plus
 * one) and its cursor offset (ordinal), so these must be changed together.
 */
package com.belvolor.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table QUESTIONS.
 */
public class QuestionsDao extends AbstractDao<Questions, Long> {

    public static final String TABLENAME = "QUESTIONS";

    /**
     * Properties of entity Questions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to _id, the key column Android cursors expect; Em_group_id has ordinal 6, so it
         * is the seventh column, bound at index 7 and read at offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Oid = new Property(1, String.class, "oid", false, "OID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Created_at = new Property(3, String.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(4, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property Tag_list = new Property(5, String.class, "tag_list", false, "TAG_LIST");
        public final static Property Em_group_id = new Property(6, String.class, "em_group_id", false, "EM_GROUP_ID");
    };

    public QuestionsDao(DaoConfig config) {
        super(config);
    }

    public QuestionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id is TEXT with no NOT NULL, so any field of Questions may be null;
        // _id as INTEGER PRIMARY KEY is an alias for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "'QUESTIONS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + //
                "'OID' TEXT," + //
                "'NAME' TEXT," + //
                "'CREATED_AT' TEXT," + //
                "'UPDATED_AT' TEXT," + //
                "'TAG_LIST' TEXT," + //
                "'EM_GROUP_ID' TEXT)");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUESTIONS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Questions entity) {
        // bindValues binds only non-null fields, so clearing first is what makes a null name or
        // tag_list reach the table as NULL rather than as a leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(2, oid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(4, created_at);
        }

        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(5, updated_at);
        }

        String tag_list = entity.getTag_list();
        if (tag_list != null) {
            stmt.bindString(6, tag_list);
        }

        String em_group_id = entity.getEm_group_id();
        if (em_group_id != null) {
            stmt.bindString(7, em_group_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0, the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Questions readEntity(Cursor cursor, int offset) {
        Questions entity = new Questions();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Questions entity, int offset) {
        // Each column is tested with isNull, so SQL NULL becomes Java null rather than what
        // getLong or getString would return for it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdated_at(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag_list(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEm_group_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Questions entity, long rowId) {
        // Writing rowId into id lets the caller use the entity's key after an insert without
        // reloading it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Questions entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that the entity class can be updated, which covers setting the
        // key after an insert.
        return true;
    }
}
