// Stand-in for ActiveAndroid's query.Delete (com.michaelpardo:activeandroid, not served by any
// registry): new Delete().from(Type.class).where(..).execute() deletes the matching rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table, true);
    }
}
