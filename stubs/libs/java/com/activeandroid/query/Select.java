// Stand-in for ActiveAndroid's query.Select (com.michaelpardo:activeandroid, not served by any
// registry): new Select().from(Type.class)... reads rows as model objects.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
