/*
 * A plain mutable row whose public fields MatchResolver and the tournament read and write
 * directly; nothing in this class checks them or keeps them in step.
 */
package model;

/**
 * One team's row in a table. The one-letter fields are the names the tournament code and its
 * comments use: a name, b strength, c points, d goals for, e goals against, f goals in this match,
 * g goals conceded in this match, h goal difference, i index (1-based draw position), and j/l and
 * k/m the goals for/against of the two legs of a knockout tie.
 */
public class Standing {
    public String a;
    public float b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;

    /** For Json storage. */
    public Standing() {
    }

    /**
     * Sets only name, draw position and strength; every tally starts at zero.
     */
    public Standing(String name, int index, float strength) {
        a = name;
        i = index;
        b = strength;
    }
}
