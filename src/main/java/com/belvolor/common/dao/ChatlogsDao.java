/*
 * Maps Chatlogs entities to the CHATLOGS SQLite table for greenDAO's AbstractDao, keyed by the
 * Long _id. DaoMaster calls the static createTable and dropTable. The base class calls bindValues
 * to write an entity into an insert or update statement, and readEntity to build one from a query
 * cursor. Four places share one column order and must stay in step: the Properties ordinals, the
 * CREATE TABLE column list, the bind indices (ordinal plus one) and the cursor offsets (ordinal).
 */
package com.belvolor.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHATLOGS.
 */
public class ChatlogsDao extends AbstractDao<Chatlogs, Long> {

    public static final String TABLENAME = "CHATLOGS";

    /**
     * Properties of entity Chatlogs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: From has ordinal 3, so bindValues binds it at
         * index 4 and readEntity reads it at offset + 3. Id is the only primary-key property and
         * maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Oid = new Property(1, String.class, "oid", false, "OID");
        public final static Property Question_id = new Property(2, String.class, "question_id", false, "QUESTION_ID");
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property Ext = new Property(4, String.class, "ext", false, "EXT");
        public final static Property Msg = new Property(5, String.class, "msg", false, "MSG");
        public final static Property Created_at = new Property(6, String.class, "created_at", false, "CREATED_AT");
    };

    public ChatlogsDao(DaoConfig config) {
        super(config);
    }

    public ChatlogsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS the CREATE fails when the table is already there; with it, an
        // existing table is kept as it is, even if its columns differ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so inserting with a null id lets SQLite
        // choose the key; 'FROM' is an SQL keyword, and the quoting keeps it usable as a column
        // name.
        db.execSQL("CREATE TABLE " + constraint + "'CHATLOGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + //
                "'OID' TEXT," + //
                "'QUESTION_ID' TEXT," + //
                "'FROM' TEXT," + //
                "'EXT' TEXT," + //
                "'MSG' TEXT," + //
                "'CREATED_AT' TEXT)");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHATLOGS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Chatlogs entity) {
        // The statement is reused, and null fields below are skipped rather than bound; clearing
        // first turns every skipped index into NULL instead of a value left from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(2, oid);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(3, question_id);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(7, created_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chatlogs readEntity(Cursor cursor, int offset) {
        Chatlogs entity = new Chatlogs();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chatlogs entity, int offset) {
        // isNull is checked per column, so SQL NULL becomes Java null rather than whatever getLong
        // or getString return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated_at(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Chatlogs entity, long rowId) {
        // rowId is the _id that SQLite chose, so a Chatlogs inserted with id null carries its key
        // afterwards without a reload.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chatlogs entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
