/*
 * Runs a shop where the coin balance in the "numberOfCoins" preference buys ball and net unlocks,
 * each tracked by its own boolean preference. The constructor stacks full-screen tables on the
 * stage: a back button at the top left, a zero-padded coin counter at the top right, and a centred
 * listHolder that populateItems fills with a vertically scrolling list. The list holds one ad item
 * and eight unlock items, and each buy button is paired with a dialog whose message is fixed when
 * the list is built. For that reason the list is reset and rebuilt after every balance change,
 * from the dialog's OK button or from an interstitial reward in render.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;

public class ShopScreen implements Screen {
    private GameScreen game;
    /**
     * A 1x1 black texture stretched to screen size; it is added to contentTable while a buy dialog
     * is open and removed by the dialog's OK button.
     */
    private Image dimmer;
    private Stage stage;
    /**
     * Owned by this screen and released in dispose.
     */
    private Texture texture;
    private final Table contentTable;
    private String coinText;
    private Label coinLabel;
    /**
     * Persists for the screen's lifetime; its contents are cleared with reset and refilled by
     * populateItems whenever the balance changes.
     */
    private final Table listHolder;
    private ScrollPane scrollPane;
    /**
     * Replaced by each populateItems call; addUnlockItem adds to whichever table is current, so it
     * must run after populateItems creates one.
     */
    private Table itemTable;

    public ShopScreen(final GameScreen game) {
        this.game = game;
        // The translucent background
        Pixmap pixmap = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fillRectangle(0, 0, 1, 1);
        texture = new Texture(pixmap);
        pixmap.dispose();
        dimmer = new Image(texture);

        // Sized from the window's pixel size at construction time, so later resizes do not change
        // it.
        dimmer.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The 0.8 alpha multiplies the black texel, so about a fifth of the stage behind still
        // shows through.
        dimmer.getColor().a = 0.8f;

        this.stage = new Stage();
        stage.setViewport(game.viewport);
        stage.addActor(new Image(game.atlas.findRegion("background-menu")));
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.center();
        stage.addActor(contentTable);

        Table top = new Table();
        // top and coinsHolder both fill contentTable but align to opposite corners, so the back
        // button and the coin counter overlay without affecting each other's layout.
        top.top().left();
        top.padTop(10).padLeft(10);
        top.setFillParent(true);
        contentTable.addActor(top);

        ImageButton.ImageButtonStyle trans = new ImageButton.ImageButtonStyle();
        trans.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        trans.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        trans.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rojo3Text"));
        Actor back = new ImageButton(trans);
        top.add(back);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // SOUND
                if (game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                game.setScreen(new ScreenFader(
                        game.getScreen(),
                        new MainMenuScreen(game)));
                return false;
            }
        });

        Table coinsHolder = new Table();
        coinsHolder.setFillParent(true);
        coinsHolder.top().right();
        contentTable.addActor(coinsHolder);

        Window.WindowStyle style = new Window.WindowStyle();
        style.background = new TextureRegionDrawable(game.atlas.findRegion("coinLabel"));
        style.titleFont = game.bodyFont;
        Window coinLabelHolder = new Window("", style);
        coinsHolder.add(coinLabelHolder);

        // Pads the balance with leading zeros to four digits: 7 becomes "0007", 45 becomes "0045"
        // and 123 becomes "0123", while 1234 or 12345 are shown unchanged. render repeats the same
        // formatting each frame.
        if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 1) {
            coinText = "000" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 2) {
            coinText = "00" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 3) {
            coinText = "0" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else {
            coinText = String.valueOf(game.prefs.getInt("numberOfCoins"));
        }
        coinLabel = new Label(coinText, new Label.LabelStyle(game.highlightFont, Color.WHITE));
        coinLabelHolder.add(coinLabel).padRight(3);
        coinLabelHolder.add(new Image(game.atlas.findRegion("largeCoin")));

        Table items = new Table();
        items.setFillParent(true);
        items.center();
        listHolder = new Table();
        listHolder.setBackground(new TextureRegionDrawable(game.atlas.findRegion("window4")));
        items.add(listHolder).padTop(40);
        contentTable.addActor(items);

        populateItems();
    }

    /**
     * The message is chosen once, from the balance at build time. For example, with 90 coins and a
     * cost of 80 the dialog says the item can be bought. After the purchase leaves 10 coins, OK
     * rebuilds the list, and every new dialog is built with the cannot-buy message.
     */
    private Dialog buildBuyDialog(final int cost) {
        Window.WindowStyle WindowStyle =  new Window.WindowStyle();
        WindowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("Dialog"));
        WindowStyle.titleFont = game.bodyFont;
        final Dialog dialog = new Dialog("", WindowStyle);

        dialog.row();
        dialog.add(new Image(game.atlas.findRegion("chiraTextG")));
        dialog.row();
        if (game.prefs.getInt("numberOfCoins") >= cost)
            dialog.add(new Image(game.atlas.findRegion("buyItemText"))).padTop(20);
        else
            dialog.add(new Image(game.atlas.findRegion("noBuyItemText"))).padTop(20);
        dialog.row();

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.atlas.findRegion("smallButton1"));
        style.down = new TextureRegionDrawable(game.atlas.findRegion("smallButton2"));
        style.imageUp = new TextureRegionDrawable(game.atlas.findRegion("okText"));
        Actor ok = new ImageButton(style);
        dialog.add(ok).padTop(10).padBottom(10);
        ok.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // SOUND
                if (game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                // Rebuilding before hiding makes the hidden and shown buttons and all dialogs
                // match the balance left after this purchase.
                listHolder.reset();
                populateItems();
                contentTable.removeActor(dimmer);
                dialog.hide();
                return false;
            }
        });
        return dialog;
    }

    /**
     * Creates the buy button and its dialog for one item, then adds the item window to the current
     * itemTable. prefKey names the boolean preference that records the unlock, and cost is
     * deducted from "numberOfCoins" on purchase.
     */
    private void addUnlockItem(final String imageName, final int cost, final String prefKey) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.atlas.findRegion("smallButton1"));
        style.down = new TextureRegionDrawable(game.atlas.findRegion("smallButton2"));
        style.imageUp = new TextureRegionDrawable(game.atlas.findRegion("chiraText"));
        final ImageButton imageButton = new ImageButton(style);
        final Dialog dialog = buildBuyDialog(cost);

        // An item that is already unlocked stays listed but has no buy button visible.
        if (game.prefs.getBoolean(prefKey, false))
            imageButton.setVisible(false);

        imageButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // SOUND
                if (game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Coins are deducted and the item unlocked only when the balance covers the cost;
                // otherwise nothing changes, but the dialog is still shown with its cannot-buy
                // message.
                if (game.prefs.getInt("numberOfCoins") >= cost) {
                    game.prefs.putBoolean(prefKey, true);
                    game.prefs.putInt("numberOfCoins", game.prefs.getInt("numberOfCoins") - cost);
                    imageButton.setVisible(false);
                }

                // The dimmer goes on contentTable above the item tables, and the dialog is shown
                // on the stage above that. Returning true claims the touch for this listener.
                contentTable.addActor(dimmer);
                dialog.show(stage);
                return true;
            }
        });
        Window window = buildItemWindow(imageName, cost, imageButton);
        itemTable.add(window).padBottom(30);
    }

    /**
     * Lays out an item as a window with the item image and its "ShopText" image on the left, and
     * the unpadded price, a coin icon and the given button on the right. The cost here only feeds
     * the label.
     */
    private Window buildItemWindow(String imageName, int cost, ImageButton button) {
        Window.WindowStyle style = new Window.WindowStyle();
        style.background = new TextureRegionDrawable(game.atlas.findRegion("window3"));
        style.titleFont = game.bodyFont;
        Window window = new Window("", style);
        window.setKeepWithinStage(false);
        listHolder.add(window).padBottom(30);

        Table itemName = new Table();
        window.add(itemName);

        Table itemPrice = new Table();
        window.add(itemPrice).padLeft(40);

        itemName.add(new Image(game.atlas.findRegion(imageName)));
        itemName.row();
        itemName.add(new Image(game.atlas.findRegion(imageName + "ShopText")));

        Table coinHolder = new Table();
        coinHolder.add(new Label(String.valueOf(cost), new Label.LabelStyle(game.highlightFont, Color.WHITE)));
        coinHolder.add(new Image(game.atlas.findRegion("largeCoin"))).padLeft(10);
        itemPrice.add(coinHolder).padLeft(30);
        itemPrice.row();
        itemPrice.add(button).padTop(50);

        return window;
    }

    /**
     * Each call makes a new itemTable inside a new scroll pane of fixed size 308 by 525.
     * setScrollingDisabled(true, false) allows only vertical scrolling.
     */
    private void populateItems() {
        itemTable = new Table();
        scrollPane = new ScrollPane(itemTable);
        scrollPane.setScrollingDisabled(true, false);
        listHolder.add(scrollPane).size(308, 525);

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.atlas.findRegion("smallButton1"));
        style.down = new TextureRegionDrawable(game.atlas.findRegion("smallButton2"));
        style.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rib7Text"));
        ImageButton imageButton = new ImageButton(style);
        // WATCH VIDEO
        imageButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // SOUND
                if (game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();

                // Prefers ads.show, falls back to showReward, and shows nothing if neither is
                // ready; this handler does not change the balance.
                if (game.ads.isAdReady())
                    game.ads.show();
                else if (game.ads.isRewardReady())
                    game.ads.showReward();
                return true;
            }
        });
        // The price label of 1 is display only for the ad item, since no coins are taken for it.
        Window window0 = buildItemWindow("watchVideoAd", 1, imageButton);
        itemTable.add(window0).padBottom(30);
        itemTable.row();

        // Four balls at 80 coins and four nets at 100, with a row break after each so the list
        // holds one item per row.
        addUnlockItem("ball2", 80, "isBall2Unlocked");
        itemTable.row();
        addUnlockItem("ball3", 80, "isBall3Unlocked");
        itemTable.row();
        addUnlockItem("ball4", 80, "isBall4Unlocked");
        itemTable.row();
        addUnlockItem("ball5", 80, "isBall5Unlocked");
        itemTable.row();
        addUnlockItem("net2Icon", 100, "isNet2Unlocked");
        itemTable.row();
        addUnlockItem("net3Icon", 100, "isNet3Unlocked");
        itemTable.row();
        addUnlockItem("net4Icon", 100, "isNet4Unlocked");
        itemTable.row();
        addUnlockItem("net5Icon", 100, "isNet5Unlocked");
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void resize(int width, int height) {
        // The stage was given game.viewport, so updating it here resizes the stage as well.
        game.viewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();

        // Checked every frame. Each interstitial shown adds one coin.
        if (game.ads.isInterstitialReady()) {
            game.ads.showInterstitial();
            game.prefs.putInt("numberOfCoins", game.prefs.getInt("numberOfCoins") + 1);
            // The balance changed, so the list is rebuilt with dialogs that match it.
            listHolder.reset();
            populateItems();
        }

        // Recomputed every frame, so purchases and ad rewards appear in the counter without
        // rebuilding the label.
        if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 1) {
            coinText = "000" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 2) {
            coinText = "00" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else if (String.valueOf(game.prefs.getInt("numberOfCoins")).length() == 3) {
            coinText = "0" + String.valueOf(game.prefs.getInt("numberOfCoins"));
        } else {
            coinText = String.valueOf(game.prefs.getInt("numberOfCoins"));
        }
        coinLabel.setText(coinText);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }
}
