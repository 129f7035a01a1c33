/*
 * Converts between Tristate and boolean; FALSE and UNDEFINED both map to false, so a round trip
 * through boolean loses the undefined state.
 */
package com.gitlab.lorvabex.util.permissionmanager.util;

import com.gitlab.lorvabex.util.permissionmanager.Tristate;

public class TristateUtils {

    /**
     * A null state also returns false, since only TRUE matches.
     */
    public static boolean asBoolean(Tristate state) {
        if (state == Tristate.TRUE) {
            return true;
        } else {
            return false;
        }
    }

    public static Tristate toTristate(boolean value) {
        if (value == true) {
            return Tristate.TRUE;
        } else {
            return value == false ?
                    Tristate.FALSE : Tristate.UNDEFINED;
        }
    }
}
