/*
 * Holds one position: it starts at -1, saveChoose stores any value as given, and removeChoose puts
 * -1 back.
 */
package com.torlanix.data.model.sidebar;

/**
 * Remembers which sidebar row is expanded; a position of 0 or less means none.
 */
public class SideBarChooseItem {

    private int choosePosition = -1;

    public int getChoosePosition() {
        return choosePosition;
    }

    public void saveChoose(int position) {
        choosePosition = position;
    }

    public void removeChoose() {
        choosePosition = -1;
    }
}
