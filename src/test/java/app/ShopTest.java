/*
 * Drives the shop screen with a coin balance written into prefs before it opens, then checks the
 * balance label, purchases, refusals, panel layout and the video reward. buy() finds an item's
 * chiraText button through the item's image region, so lookups stay right after a touched panel
 * moves in the list. The balances fix the ball2 price at 80 coins: 100 leaves 20 and 80 leaves 0.
 * Label checks follow h.frames(1), and checks after OK follow 40 frames.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.cup.MainMenuScreen;
import app.cup.MatchSetupScreen;
import app.cup.ShopScreen;

/** Job 4: the shop's coin counter, purchases, refusals and the watch-video coin. */
public class ShopTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    /**
     * Boots a fresh game and writes the balance before shopIcon is pressed, so the shop shows that
     * starting value.
     */
    private void openShop(int coins) {
        h = GameHarness.boot();
        h.game.prefs.putInt("numberOfCoins", coins);
        h.click("shopIcon");
        assertTrue(h.settle() instanceof ShopScreen);
    }

    /**
     * True only for a Label with exactly this text that GameHarness.shown also accepts, so hidden
     * labels do not count.
     */
    private boolean showsText(String text) {
        for (Actor a : GameHarness.actors(h.stage())) {
            if (a instanceof Label && ((Label) a).textEquals(text) && GameHarness.shown(a)) return true;
        }
        return false;
    }

    /** The buy button in the panel of the item (a touched panel moves to the front of the list). */
    private ImageButton buy(String item) {
        // Tries every chiraText button and returns it when an Image with the item's region lies
        // under the button's grandparent, the panel here; throws when no panel holds that image.
        for (ImageButton b : h.buttons("chiraText")) {
            for (Actor a : GameHarness.actors(h.stage())) {
                if (a instanceof Image && item.equals(GameHarness.region(((Image) a).getDrawable()))
                        && a.isDescendantOf(b.getParent().getParent())) return b;
            }
        }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void buyingABallSpendsCoinsHidesItAndOffersItInTheFriendlySetup() {
        openShop(100);
        // The balance is zero-padded to four digits: 100 shows as 0100.
        assertTrue(showsText("0100"));

        h.click(buy("ball2"));
        // 100 minus the price of 80 leaves 20, and the unlock flag is set in the same click.
        assertEquals(20, h.game.prefs.getInt("numberOfCoins"));
        assertTrue(h.game.prefs.getBoolean("isBall2Unlocked", false));
        // The owned item keeps its panel and image, so buy() still finds it, but its button is
        // hidden.
        assertFalse(buy("ball2").isVisible());
        assertTrue(h.showsImage("buyItemText"));
        h.frames(1);
        assertTrue(showsText("0020"));

        h.click("okText");
        // Forty frames give the confirmation time to close before the rebuilt list is checked.
        h.frames(40);
        assertFalse(h.showsImage("buyItemText"));
        // The list is rebuilt on OK; the owned ball stays without its button.
        assertFalse(buy("ball2").isVisible());
        assertTrue(buy("ball3").isVisible());

        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MainMenuScreen);
        h.click("onePlayerText");
        assertTrue(h.settle() instanceof MatchSetupScreen);
        // In the friendly setup the second arrow must bring up ball2Text, showing that the bought
        // ball is among the choices.
        h.click(h.buttons("arrow").get(1));
        assertTrue(h.showsImage("ball2Text"));
    }

    @Test
    public void itemPanelsAreDrawnWhereTheListLaysThemOutWithoutOverlapping() {
        openShop(185);
        final List<Rectangle> drawn = new ArrayList<>();
        // Replaces each window3 panel background with a copy whose draw only records where it
        // would land: x and y are mapped through the batch transform to stage coordinates, and
        // width and height are kept as passed.
        for (Actor a : GameHarness.actors(h.stage())) {
            if (a instanceof Window && "window3".equals(GameHarness.region(((Window) a).getBackground()))) {
                ((Window) a).setBackground(new TextureRegionDrawable((TextureRegionDrawable) ((Window) a).getBackground()) {
                    @Override
                    public void draw(Batch batch, float x, float y, float width, float height) {
                        Vector3 p = new Vector3(x, y, 0).mul(batch.getTransformMatrix());
                        drawn.add(new Rectangle(p.x, p.y, width, height));
                    }
                });
            }
        }
        h.frames(1);
        // More than one panel must have drawn in the frame, or the pairwise check below would
        // prove nothing.
        assertTrue(drawn.size() > 1);
        for (int i = 0; i < drawn.size(); i++) {
            // Rectangle.overlaps uses strict comparisons, so panels that only share an edge still
            // pass.
            for (int j = i + 1; j < drawn.size(); j++) assertFalse(drawn.get(i).overlaps(drawn.get(j)));
        }
    }

    @Test
    public void exactBalanceBuysThenTheNextItemIsRefusedWithNothingSpent() {
        // 80 coins is exactly the ball2 price, so the purchase must go through and leave 0.
        openShop(80);
        h.click(buy("ball2"));
        assertEquals(0, h.game.prefs.getInt("numberOfCoins"));
        assertTrue(h.showsImage("buyItemText"));
        h.click("okText");
        h.frames(40);

        // The balance of 0 no longer covers the next ball.
        h.click(buy("ball3"));
        assertEquals(0, h.game.prefs.getInt("numberOfCoins"));
        assertFalse(h.game.prefs.getBoolean("isBall3Unlocked", false));
        // A refused purchase keeps the button visible and shows noBuyItemText instead of
        // buyItemText.
        assertTrue(buy("ball3").isVisible());
        assertTrue(h.showsImage("noBuyItemText"));
        assertFalse(h.showsImage("buyItemText"));
        h.frames(1);
        assertTrue(showsText("0000"));
    }

    @Test
    public void watchingAVideoEarnsExactlyOneCoinThatCountsTowardAPurchase() {
        openShop(79);
        // The verify only proves that the ad's show() was called; the coin is expected within the
        // following ten frames.
        h.click("rib7Text");
        verify(h.ads).show();
        h.frames(10);
        // 79 plus the one coin reaches 80, exactly the ball2 price, so the purchase below must
        // succeed and spend down to 0.
        assertEquals(80, h.game.prefs.getInt("numberOfCoins"));
        assertTrue(showsText("0080"));

        h.click(buy("ball2"));
        assertEquals(0, h.game.prefs.getInt("numberOfCoins"));
        assertTrue(h.showsImage("buyItemText"));
        assertFalse(h.showsImage("noBuyItemText"));
    }
}
