/*
 * Settles a match without play: each side's goals come from six independent draws whose hit chance
 * is half its share of the two strengths, and both rows are then booked from that one score so
 * their tallies mirror each other. With strengths 3 and 1 the chances are 0.375 and 0.125, about
 * 2.25 and 0.75 goals.
 */
package model;

import com.badlogic.gdx.math.MathUtils;

/**
 * Plays the matches that are not the player's: draws both sides' goals at random, weighted by
 * strength, and books the result the way the player's own result is booked.
 */
public class MatchResolver {

    // Chances each side gets; each one scores with a probability that grows with its share of the
    // two strengths, so two equal sides average 1.5 goals each.
    private static final int CHANCES = 6;

    /**
     * Writes this match's goals into f/g of both sides and adds them to the table (d, e, h and
     * c: 3 for a win, 1 for a draw). With legs true the match is also stored as a knockout leg:
     * x's goals for/against in j/l, y's in k/m.
     */
    public void simulate(Standing x, Standing y, boolean legs) {
        // Both scores are drawn before either row is booked, because book needs the opponent's
        // goals too; each lies between 0 and CHANCES.
        int xGoals = drawGoals(x.b, y.b);
        int yGoals = drawGoals(y.b, x.b);

        book(x, xGoals, yGoals);
        book(y, yGoals, xGoals);

        if (legs) {
            x.j = xGoals;
            x.l = yGoals;
            y.k = yGoals;
            y.m = xGoals;
        }
    }

    private int drawGoals(float strength, float opponentStrength) {
        // If both strengths are 0 this is 0/0, which is NaN, so every comparison below is false
        // and the side scores 0.
        float chance = 0.5f * strength / (strength + opponentStrength);
        int goals = 0;
        for (int n = 0; n < CHANCES; n++) {
            if (MathUtils.random() < chance) {
                goals++;
            }
        }
        return goals;
    }

    private void book(Standing s, int scored, int conceded) {
        if (scored > conceded) {
            s.c += 3;
        } else if (scored == conceded) {
            s.c++;
        }
        s.f = scored;
        s.d += scored;
        s.g = conceded;
        s.e += conceded;
        s.h = s.d - s.e;
    }
}
