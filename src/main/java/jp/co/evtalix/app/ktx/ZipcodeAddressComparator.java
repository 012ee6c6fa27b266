/*
 * Sorts Map.Entry objects by one field of each entry's ZipCode address value, with level choosing
 * both the value type and the field. Each entry's value must be a Pref, Chome, City or Town
 * object, matching the level.
 */
package jp.co.evtalix.app.ktx;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import jp.co.evtalix.app.model.proto.ZipCode;

public final class ZipcodeAddressComparator implements Comparator {

    // Address level compared: 0 = prefecture, 1 = chome, 2 = city, otherwise town.
    public final int level;

    public ZipcodeAddressComparator(int level) {
        this.level = level;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        // Each case casts both entry values to the type that its level names, so a value of
        // another type throws ClassCastException. Any level other than 0, 1 or 2, such as 3 or -1,
        // falls to the default and compares towns.
        switch (level) {
            case 0:
                // compareValues returns 0 for the same reference, puts a null before any non-null
                // value and otherwise uses compareTo, so entries with a null prefecture sort
                // first.
                return ComparisonsKt.compareValues(((ZipCode.ZipcodeAddresses.Pref) ((Map.Entry) t1).getValue()).getPref(),
                        ((ZipCode.ZipcodeAddresses.Pref) ((Map.Entry) t2).getValue()).getPref());
            case 1:
                return ComparisonsKt.compareValues(((ZipCode.ZipcodeAddresses.Pref.City.Town.Chome) ((Map.Entry) t1).getValue()).getChome(),
                        ((ZipCode.ZipcodeAddresses.Pref.City.Town.Chome) ((Map.Entry) t2).getValue()).getChome());
            case 2:
                return ComparisonsKt.compareValues(((ZipCode.ZipcodeAddresses.Pref.City) ((Map.Entry) t1).getValue()).getCity(),
                        ((ZipCode.ZipcodeAddresses.Pref.City) ((Map.Entry) t2).getValue()).getCity());
            default:
                return ComparisonsKt.compareValues(((ZipCode.ZipcodeAddresses.Pref.City.Town) ((Map.Entry) t1).getValue()).getTown(),
                        ((ZipCode.ZipcodeAddresses.Pref.City.Town) ((Map.Entry) t2).getValue()).getTown());
        }
    }
}
