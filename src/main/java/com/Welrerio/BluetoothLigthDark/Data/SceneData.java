/*
 * Plain holder for one scene that SceneStore fills from JSON and writes back; it does no checking
 * of its own.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import java.util.Date;

/** One scene: key, name, fallback colour and creation date. An empty instance is the add tile. */
public class SceneData {
    /**
     * SceneStore matches scenes on this with equals to replace or delete them, so it must be set
     * before saving.
     */
    private String uniId;
    private String name;
    private int color;
    /**
     * Written out as epoch milliseconds, so it must be non-null when the scene is saved.
     */
    private Date date;

    public String getUniId() {
        return uniId;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
