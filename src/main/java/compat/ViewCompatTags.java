package compat;

import java.util.WeakHashMap;

public final class ViewCompatTags {
    public static final WeakHashMap tagMap = new WeakHashMap();
}
