// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.entity;

import java.util.ArrayList;

public class FilterEnum {
    /** The unfiltered picture; the beauty engine that applies filters is not part of this build. */
    public static final Filter ORIGIN = new Filter("origin", android.R.drawable.ic_menu_gallery, android.R.string.untitled);

    public static ArrayList<Filter> getFiltersByFilterType() {
        ArrayList<Filter> filters = new ArrayList<>();
        filters.add(ORIGIN);
        return filters;
    }
}
