package com.alvemex.zilla.model;

/**
 * A name and its id, as a picker of VendorRegister shows and sends them.
 */
public class AreaEntity {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
