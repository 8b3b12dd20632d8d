// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.entity;

public class Filter {
    private final String name;
    private final int iconId;
    private final int nameId;

    public Filter(String name, int iconId, int nameId) {
        this.name = name;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public String getName() { return name; }

    public int getIconId() { return iconId; }

    public int getNameId() { return nameId; }
}
