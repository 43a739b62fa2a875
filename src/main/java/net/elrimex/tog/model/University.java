package net.elrimex.tog.model;

/**
 * Holds only a name string, read through getName; the field has package access.
 */
public class University {

    public String getName() {
        return name;
    }

    String name;
}
