package com.galtato.behindyou.camera;

/**
 * The camera vantage point the client most recently reported for its player. The enum's ordinal is
 * the wire representation of the networking payload.
 */
public enum PlayerView {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    private static final PlayerView[] BY_ID = values();

    public static PlayerView byId(final int id) {
        // Out-of-range ids from the wire fall back to FIRST_PERSON instead of throwing.
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : FIRST_PERSON;
    }

    /**
     * Reordering or inserting constants changes the wire ids, so client and server must agree on
     * this order.
     */
    public int id() {
        return ordinal();
    }

    public boolean isDetached() {
        return this != FIRST_PERSON;
    }

    /** Front view looks back at the player, so the scene is seen mirrored. */
    public boolean isMirrored() {
        return this == THIRD_PERSON_FRONT;
    }
}
