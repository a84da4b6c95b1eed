/*
 * Holds one ranking session to warn the user about, with enough product data to show it and the
 * user's current position.
 */
package com.pritania.entity;

/**
 * A ranking session to warn about, from user_exchange/hasTowerPop: its id, product and the user's
 * place in it.
 */
public class TowerPopEntity {

    private int id;
    private int pid;
    private String name;
    private String img;
    /**
     * The user's place; reads 0 when absent.
     */
    private int position;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getPosition() {
        return position;
    }
}
