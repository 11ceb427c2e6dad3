// Stand-in for the app's server, which can't be had: endpoints of the class circle, family notes and class albums.
package com.jalmeza.android.teacherpublic.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collections: photo_album (photo_album_id, class_id, title, type 1, add_time), album_photo (a
 * photo or video of a class album or of a child's album: user_resource_id, class_id,
 * photo_album_id, child_id, type 2 photo / 4 video, resource_id, url, origin_url, teacher_id,
 * add_time). Family notes are moments written by parents: rows of MainRoutes' message collection
 * with kind "family_note", child_class_id, child_id, content, resources [{type, sourceUrl, cover}],
 * update_time (seeded by tests); the teacher comments on them through v1/comment/addmomentcomment.
 * The class circle itself is MainRoutes' v1/message/list (method 101004).
 */
final class AlbumRoutes {

    static final int ALBUM_TYPE = 1;
    static final int PHOTO = 2;
    static final int VIDEO = 4;
    static final int PAGE_SIZE = 30;

    private final StubServer server;
    private final StubStore store;

    private AlbumRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        AlbumRoutes r = new AlbumRoutes(server);
        server.route("GET", "v1/familynote/list", r::familyNotes);
        server.route("GET", "v1/photoalbum/list", r::albumList);
        server.route("POST", "v1/photoalbum/addalbum", r::addAlbum);
        server.route("POST", "v1/photoalbum/renamealbum", r::renameAlbum);
        server.route("POST", "v1/photoalbum/deletealbum", r::deleteAlbum);
        server.route("GET", "v1/photoalbum/getphotoalbum", r::photos);
        server.route("POST", "v1/photoalbum/add", r::addPhotos);
        server.route("POST", "v1/photoalbum/remove", r::removePhotos);
        server.route("POST", "v1/photoalbum/movephotos", r::movePhotos);
    }

    // ------------------------------------------------------------------ family notes

    /** The class's family notes, newest first, paged by page/page_size, with their comments. */
    private Object familyNotes(StubRequest req) {
        req.needUser();
        String classId = req.need("class_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.find("message", "kind", "family_note", "child_class_id", classId)) {
            rows.add(m);
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(longOf(b.get("update_time")), longOf(a.get("update_time")));
            }
        });
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 20));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            Map<String, Object> m = rows.get(i);
            Map<String, Object> note = new LinkedHashMap<>(m);
            note.put("memo_id", m.get("moment_id"));
            Map<String, Object> child = m.get("child_id") == null ? null : store.first("child", "child_id", m.get("child_id"));
            if (child != null) {
                note.put("child_name", child.get("name"));
                note.put("child_head", child.get("head"));
            }
            note.put("comments", MainRoutes.comments(store, m.get("moment_id")));
            out.add(note);
        }
        return out;
    }

    // ------------------------------------------------------------------ albums

    private Map<String, Object> classOf(String classId) {
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        return cls;
    }

    private Map<String, Object> album(String albumId) {
        Map<String, Object> album = store.first("photo_album", "photo_album_id", albumId);
        if (album == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "相册不存在");
        }
        return album;
    }

    /**
     * The class's albums grouped by the month they were made, newest month first:
     * [{date, album:[{photo_album_id, title, type, photo_cnt, cover}]}]; the cover is the newest
     * photo's thumbnail.
     */
    private Object albumList(StubRequest req) {
        req.needUser();
        classOf(req.need("class_id"));
        List<Map<String, Object>> albums = new ArrayList<>(store.find("photo_album", "class_id", req.str("class_id")));
        Collections.sort(albums, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(longOf(b.get("add_time")), longOf(a.get("add_time")));
                return c != 0 ? c : Long.compare(longOf(b.get("photo_album_id")), longOf(a.get("photo_album_id")));
            }
        });
        Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> a : albums) {
            String month = format("yyyy年M月", a.get("add_time"));
            List<Map<String, Object>> group = byMonth.get(month);
            if (group == null) {
                group = new ArrayList<>();
                byMonth.put(month, group);
            }
            List<Map<String, Object>> photos = newestFirst(store.find("album_photo", "photo_album_id", a.get("photo_album_id")));
            Map<String, Object> aj = new LinkedHashMap<>();
            aj.put("photo_album_id", String.valueOf(a.get("photo_album_id")));
            aj.put("title", a.get("title"));
            aj.put("type", a.get("type") == null ? ALBUM_TYPE : a.get("type"));
            aj.put("photo_cnt", String.valueOf(photos.size()));
            aj.put("cover", photos.isEmpty() ? null : photos.get(0).get("url"));
            group.add(aj);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byMonth.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("date", e.getKey());
            g.put("album", e.getValue());
            out.add(g);
        }
        return out;
    }

    /** A new album of the class; its id. Titles are unique in a class. */
    private Object addAlbum(StubRequest req) {
        Map<String, Object> me = req.needUser();
        classOf(req.need("class_id"));
        String title = req.need("title");
        if (store.first("photo_album", "class_id", req.str("class_id"), "title", title) != null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "相册名称已存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("class_id", req.str("class_id"));
        row.put("title", title);
        row.put("type", ALBUM_TYPE);
        row.put("teacher_id", me.get("teacher_id"));
        row.put("add_time", StubServer.now());
        return String.valueOf(store.insert("photo_album", "photo_album_id", row).get("photo_album_id"));
    }

    private Object renameAlbum(StubRequest req) {
        req.needUser();
        Map<String, Object> album = album(req.need("photo_album_id"));
        String title = req.need("title");
        Map<String, Object> same = store.first("photo_album", "class_id", album.get("class_id"), "title", title);
        if (same != null && same != album) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "相册名称已存在");
        }
        album.put("title", title);
        return "1";
    }

    /** Deletes the album with its photos. */
    private Object deleteAlbum(StubRequest req) {
        req.needUser();
        Map<String, Object> album = album(req.need("photo_album_id"));
        store.delete("album_photo", "photo_album_id", album.get("photo_album_id"));
        store.delete("photo_album", "photo_album_id", album.get("photo_album_id"));
        return "1";
    }

    // ------------------------------------------------------------------ photos

    /**
     * The photos of a child (child_id) or of a class album (class_id + photo_album_id) added before
     * the add_time cursor, newest first, PAGE_SIZE of them, grouped by day:
     * [{time, data:[{user_resource_id, type, url, origin_url, add_time}]}].
     */
    private Object photos(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> rows;
        if (req.has("child_id")) {
            rows = store.find("album_photo", "child_id", req.str("child_id"));
        } else {
            classOf(req.need("class_id"));
            rows = store.find("album_photo", "class_id", req.str("class_id"), "photo_album_id", req.need("photo_album_id"));
        }
        long cursor = req.num("add_time", Long.MAX_VALUE);
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            if (longOf(p.get("add_time")) < cursor) {
                older.add(p);
            }
        }
        older = newestFirst(older);
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (int i = 0; i < older.size() && i < PAGE_SIZE; i++) {
            Map<String, Object> p = older.get(i);
            String day = format("yyyy-MM-dd", p.get("add_time"));
            List<Map<String, Object>> group = byDay.get(day);
            if (group == null) {
                group = new ArrayList<>();
                byDay.put(day, group);
            }
            Map<String, Object> pj = new LinkedHashMap<>();
            pj.put("user_resource_id", String.valueOf(p.get("user_resource_id")));
            pj.put("type", String.valueOf(p.get("type")));
            pj.put("url", p.get("url"));
            pj.put("origin_url", p.get("origin_url"));
            pj.put("add_time", String.valueOf(p.get("add_time")));
            group.add(pj);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("time", e.getKey());
            g.put("data", e.getValue());
            out.add(g);
        }
        return out;
    }

    /**
     * Adds uploaded files to a child's album (child_id) or to a class album (class_id +
     * photo_album_id). resource is a JSON array of {resource_id, cover, type}: resource_id is the
     * key of an uploaded file (a video's key may carry "?duration=mm:ss"), cover the url of a
     * photo or the key of a video's first frame. Returns {user_resource_id:[…]}.
     */
    @SuppressWarnings("unchecked")
    private Object addPhotos(StubRequest req) {
        Map<String, Object> me = req.needUser();
        String childId = req.str("child_id");
        String classId = null;
        String albumId = null;
        if (childId == null) {
            classId = req.need("class_id");
            classOf(classId);
            albumId = req.need("photo_album_id");
            Map<String, Object> album = album(albumId);
            if (!StubStore.same(album.get("class_id"), classId)) {
                throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "相册不属于该班级");
            }
        } else if (store.first("child", "child_id", childId) == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
        }
        Object resource = StubStore.normalise(req.need("resource"));
        if (!(resource instanceof List) || ((List<Object>) resource).isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少资源");
        }
        List<String> ids = new ArrayList<>();
        long now = StubServer.now();
        for (Object o : (List<Object>) resource) {
            Map<String, Object> r = (Map<String, Object>) o;
            String resourceId = StubStore.text(r.get("resource_id"));
            int type = AccountRoutes.intOf(r.get("type"));
            if (resourceId == null || (type != PHOTO && type != VIDEO)) {
                throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "资源格式错误");
            }
            int q = resourceId.indexOf('?');
            String key = q < 0 ? resourceId : resourceId.substring(0, q);
            Map<String, Object> file = store.first("file", "key", key);
            if (file == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "文件不存在");
            }
            String origin = file.get("url") + (q < 0 ? "" : resourceId.substring(q));
            String cover = StubStore.text(r.get("cover"));
            Map<String, Object> coverFile = cover == null ? null : store.first("file", "key", cover);
            String thumb = coverFile != null ? StubStore.text(coverFile.get("url")) : cover != null ? cover : String.valueOf(file.get("url"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("class_id", classId);
            row.put("photo_album_id", albumId);
            row.put("child_id", childId);
            row.put("type", type);
            row.put("resource_id", key);
            row.put("url", thumb);
            row.put("origin_url", origin);
            row.put("teacher_id", me.get("teacher_id"));
            row.put("add_time", now);
            ids.add(String.valueOf(store.insert("album_photo", "user_resource_id", row).get("user_resource_id")));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_resource_id", ids);
        return out;
    }

    /** Removes the photos of the comma-separated user_resource_id list; "1". */
    private Object removePhotos(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> photos = photosOf(req.need("user_resource_id"));
        for (Map<String, Object> p : photos) {
            store.delete("album_photo", "user_resource_id", p.get("user_resource_id"));
        }
        return "1";
    }

    /** Moves the photos into another album of the same class; "1". */
    private Object movePhotos(StubRequest req) {
        req.needUser();
        Map<String, Object> target = album(req.need("photo_album_id"));
        List<Map<String, Object>> photos = photosOf(req.need("user_resource_id"));
        for (Map<String, Object> p : photos) {
            if (!StubStore.same(p.get("class_id"), target.get("class_id"))) {
                throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能移动到本班的相册");
            }
        }
        for (Map<String, Object> p : photos) {
            p.put("photo_album_id", target.get("photo_album_id"));
        }
        return "1";
    }

    private List<Map<String, Object>> photosOf(String csv) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String id : csv.split(",")) {
            Map<String, Object> p = store.first("album_photo", "user_resource_id", id.trim());
            if (p == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "照片不存在");
            }
            photos.add(p);
        }
        return photos;
    }

    // ------------------------------------------------------------------ helpers

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(longOf(b.get("add_time")), longOf(a.get("add_time")));
                return c != 0 ? c : Long.compare(longOf(b.get("user_resource_id")), longOf(a.get("user_resource_id")));
            }
        });
        return sorted;
    }

    private static String format(String pattern, Object seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(longOf(seconds) * 1000L));
    }

    private static long longOf(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(StubStore.text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
