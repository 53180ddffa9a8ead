/*
 * Mutable tree node for junk-scan results, with public fields that callers set directly. children
 * starts empty, and packageName or file is filled in only for the entry kind that uses it.
 */
package com.bririfen.clean.security.android.boost.bean;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a junk scan: a category (app caches, memory of background apps, gallery
 * thumbnails) whose children are the apps or files it was counted from.
 */
public class CacheNode {

    public enum CacheType {
        APP_SYSTEM_CACHE, PROCESS_MEMORY, PHOTO_THUMBNAILS
    }

    public enum Status {
        READY
    }

    public String label;
    public CacheType type;
    public long size;
    public Status status;
    public boolean checked;
    public List<CacheNode> children = new ArrayList<>();
    /** The app a cache or memory entry belongs to. */
    public String packageName;
    /** The file a thumbnail entry stands for. */
    public File file;

    /**
     * The context parameter is not stored. packageName and file stay null until a caller sets
     * them.
     */
    public CacheNode(Context context, String label, CacheType type, long size, Status status,
            boolean checked) {
        this.label = label;
        this.type = type;
        this.size = size;
        this.status = status;
        this.checked = checked;
    }
}
