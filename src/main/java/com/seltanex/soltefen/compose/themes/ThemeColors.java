/*
 * Holds a fixed set of Jetpack Compose colors as long values, each built once by ColorKt.Color
 * from a 32-bit ARGB number, and exposes them as public static fields and through static getters
 * that return those same fields. Nothing is computed or changed after class initialization, so
 * reading a field and calling its getter always give the same value.
 */
package com.seltanex.soltefen.compose.themes;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and acts as a
 * namespace for the constants below.
 */
public abstract class ThemeColors {
    /**
     * Each initializer calls ColorKt.Color, so these fields are not compile-time constants: javac
     * does not inline them into callers, and they are assigned in declaration order when the class
     * is first initialized. The stored long is Compose's packed Color form, not the number passed
     * in, so compare it with other Color values rather than with that number.
     */
    public static final long palette01 = ColorKt.Color(4294959950L);
    public static final long palette02 = ColorKt.Color(4281545523L);
    public static final long palette03 = ColorKt.Color(4289457663L);
    public static final long palette04 = ColorKt.Color(4278198054L);
    public static final long palette05 = ColorKt.Color(4278217070L);
    /**
     * Built from the same input as palette10, palette15, palette17 and palette19; the five are
     * separate fields, so changing one initializer leaves the others as they were.
     */
    public static final long palette06 = ColorKt.Color(4294967295L);
    public static final long palette07 = ColorKt.Color(4285527806L);
    public static final long palette08 = ColorKt.Color(4278198306L);
    public static final long palette09 = ColorKt.Color(4287646976L);
    public static final long palette10 = ColorKt.Color(4294967295L);
    public static final long palette11 = ColorKt.Color(4294958274L);
    public static final long palette12 = ColorKt.Color(4281210112L);
    public static final long palette13 = ColorKt.Color(4290386458L);
    public static final long palette14 = ColorKt.Color(4294957782L);
    public static final long palette15 = ColorKt.Color(4294967295L);
    public static final long palette16 = ColorKt.Color(4282449922L);
    public static final long palette17 = ColorKt.Color(4294967295L);
    public static final long palette18 = ColorKt.Color(4280425216L);
    public static final long palette19 = ColorKt.Color(4294967295L);
    /**
     * Same input as palette18 and palette54.
     */
    public static final long palette20 = ColorKt.Color(4280425216L);
    public static final long palette21 = ColorKt.Color(4292601063L);
    /**
     * Shares its input with palette51 and palette59.
     */
    public static final long palette22 = ColorKt.Color(4282337355L);
    public static final long palette23 = ColorKt.Color(4285561211L);
    public static final long palette24 = ColorKt.Color(4294963392L);
    public static final long palette25 = ColorKt.Color(4282003456L);
    /**
     * Same input as palette58.
     */
    public static final long palette26 = ColorKt.Color(4283815668L);
    /**
     * Built from the same input as palette30, palette47, palette49, palette57 and palette60, the
     * largest group of equal values here.
     */
    public static final long palette27 = ColorKt.Color(4278190080L);
    /**
     * Same input as palette56.
     */
    public static final long palette28 = ColorKt.Color(4278216826L);
    /**
     * Same input as palette52.
     */
    public static final long palette29 = ColorKt.Color(4290758859L);
    public static final long palette30 = ColorKt.Color(4278190080L);
    /**
     * Repeats palette01; palette34, palette38, palette42 and palette46 likewise repeat palette03,
     * palette07, palette11 and palette14, so a change to one of these early colors must be made in
     * both fields to keep each pair equal.
     */
    public static final long palette31 = ColorKt.Color(4294959950L);
    public static final long palette32 = ColorKt.Color(4278203968L);
    public static final long palette33 = ColorKt.Color(4278210140L);
    public static final long palette34 = ColorKt.Color(4289457663L);
    public static final long palette35 = ColorKt.Color(4283226594L);
    public static final long palette36 = ColorKt.Color(4278204218L);
    public static final long palette37 = ColorKt.Color(4278210387L);
    public static final long palette38 = ColorKt.Color(4285527806L);
    public static final long palette39 = ColorKt.Color(4294948732L);
    public static final long palette40 = ColorKt.Color(4283246336L);
    public static final long palette41 = ColorKt.Color(4285348096L);
    public static final long palette42 = ColorKt.Color(4294958274L);
    public static final long palette43 = ColorKt.Color(4294948011L);
    public static final long palette44 = ColorKt.Color(4287823882L);
    public static final long palette45 = ColorKt.Color(4285071365L);
    public static final long palette46 = ColorKt.Color(4294957782L);
    public static final long palette47 = ColorKt.Color(4278190080L);
    /**
     * Same input as palette50 and palette55.
     */
    public static final long palette48 = ColorKt.Color(4294959716L);
    public static final long palette49 = ColorKt.Color(4278190080L);
    public static final long palette50 = ColorKt.Color(4294959716L);
    public static final long palette51 = ColorKt.Color(4282337355L);
    public static final long palette52 = ColorKt.Color(4290758859L);
    public static final long palette53 = ColorKt.Color(4287206037L);
    public static final long palette54 = ColorKt.Color(4280425216L);
    public static final long palette55 = ColorKt.Color(4294959716L);
    public static final long palette56 = ColorKt.Color(4278216826L);
    public static final long palette57 = ColorKt.Color(4278190080L);
    public static final long palette58 = ColorKt.Color(4283815668L);
    public static final long palette59 = ColorKt.Color(4282337355L);
    public static final long palette60 = ColorKt.Color(4278190080L);
    public static final long palette61 = ColorKt.Color(4281087545L);

    /**
     * Each getter returns its field unchanged; whichever of the two is touched first triggers
     * class initialization, after which both give identical results.
     */
    public static final long getPalette01() {
        return palette01;
    }

    public static final long getPalette02() {
        return palette02;
    }

    public static final long getPalette03() {
        return palette03;
    }

    public static final long getPalette04() {
        return palette04;
    }

    public static final long getPalette05() {
        return palette05;
    }

    public static final long getPalette06() {
        return palette06;
    }

    public static final long getPalette07() {
        return palette07;
    }

    public static final long getPalette08() {
        return palette08;
    }

    public static final long getPalette09() {
        return palette09;
    }

    public static final long getPalette10() {
        return palette10;
    }

    public static final long getPalette11() {
        return palette11;
    }

    public static final long getPalette12() {
        return palette12;
    }

    public static final long getPalette13() {
        return palette13;
    }

    public static final long getPalette14() {
        return palette14;
    }

    public static final long getPalette15() {
        return palette15;
    }

    public static final long getPalette16() {
        return palette16;
    }

    public static final long getPalette17() {
        return palette17;
    }

    public static final long getPalette18() {
        return palette18;
    }

    public static final long getPalette19() {
        return palette19;
    }

    public static final long getPalette20() {
        return palette20;
    }

    public static final long getPalette21() {
        return palette21;
    }

    public static final long getPalette22() {
        return palette22;
    }

    public static final long getPalette23() {
        return palette23;
    }

    public static final long getPalette24() {
        return palette24;
    }

    public static final long getPalette25() {
        return palette25;
    }

    public static final long getPalette26() {
        return palette26;
    }

    public static final long getPalette28() {
        return palette28;
    }

    public static final long getPalette29() {
        return palette29;
    }

    public static final long getPalette30() {
        return palette30;
    }

    public static final long getPalette31() {
        return palette31;
    }

    public static final long getPalette32() {
        return palette32;
    }

    public static final long getPalette33() {
        return palette33;
    }

    public static final long getPalette34() {
        return palette34;
    }

    public static final long getPalette35() {
        return palette35;
    }

    public static final long getPalette36() {
        return palette36;
    }

    public static final long getPalette37() {
        return palette37;
    }

    public static final long getPalette38() {
        return palette38;
    }

    public static final long getPalette39() {
        return palette39;
    }

    public static final long getPalette40() {
        return palette40;
    }

    public static final long getPalette41() {
        return palette41;
    }

    public static final long getPalette42() {
        return palette42;
    }

    public static final long getPalette43() {
        return palette43;
    }

    public static final long getPalette44() {
        return palette44;
    }

    public static final long getPalette45() {
        return palette45;
    }

    public static final long getPalette46() {
        return palette46;
    }

    public static final long getPalette47() {
        return palette47;
    }

    public static final long getPalette48() {
        return palette48;
    }

    public static final long getPalette49() {
        return palette49;
    }

    /**
     * Equal to getPalette48 and getPalette55, since the three fields share one input.
     */
    public static final long getPalette50() {
        return palette50;
    }

    public static final long getPalette51() {
        return palette51;
    }

    public static final long getPalette52() {
        return palette52;
    }

    public static final long getPalette53() {
        return palette53;
    }

    public static final long getPalette54() {
        return palette54;
    }

    public static final long getPalette55() {
        return palette55;
    }

    public static final long getPalette56() {
        return palette56;
    }

    public static final long getPalette58() {
        return palette58;
    }

    public static final long getPalette59() {
        return palette59;
    }

    /**
     * Equal to getPalette30, getPalette47 and getPalette49, since those fields share one input.
     */
    public static final long getPalette60() {
        return palette60;
    }
}
