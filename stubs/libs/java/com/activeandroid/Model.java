// Stand-in for ActiveAndroid's Model (com.michaelpardo:activeandroid, not served by any
// registry): a row of the subclass's @Table; save() inserts or updates it, delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.util.Log;

/**
 * Stores a subclass instance as one row of its table: save updates the row under the stored id,
 * inserts it (keeping that id) when nothing was updated, and returns -1 on failure; delete removes
 * the row and clears the id.
 */
public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row (first save) or updates it; returns its id, or -1 when it failed. */
    public final Long save() {
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        try {
            if (mId != null) {
                int rows = db.update(TableInfo.quote(info.getTableName()), values,
                        TableInfo.quote(info.getIdName()) + "=?", new String[]{mId.toString()});
                if (rows > 0) {
                    return mId;
                }
                values.put(info.getIdName(), mId);
            }
            long id = db.insert(TableInfo.quote(info.getTableName()), null, values);
            if (id == -1) {
                return -1L;
            }
            mId = id;
            return mId;
        } catch (RuntimeException e) {
            Log.e("ActiveAndroid", "save failed for " + getClass().getName(), e);
            return -1L;
        }
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        ActiveAndroid.getDatabase().delete(TableInfo.quote(info.getTableName()),
                TableInfo.quote(info.getIdName()) + "=?", new String[]{mId.toString()});
        mId = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && this.mId != null) {
            Model other = (Model) obj;
            return this.mId.equals(other.mId) && getClass() == other.getClass();
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : 31 * getClass().hashCode() + mId.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
