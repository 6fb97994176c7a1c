/*
 * Application object that builds the first screen stack on create and frees the fonts on exit. It
 * also holds fonts, a glyph layout and the platform door as statics shared by every screen. The
 * drawText overloads center text on a point, and all of them share that one mutable layout.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class MyGame extends Game implements CoreDoor {

    public static BitmapFont titleFont;
    public static BitmapFont textFont;
    public static BitmapFont medFont;
    public static GlyphLayout layout;

    public static Door door;

    public static boolean showAds;

    public MyGame(Door door) {
        // The door is kept statically and given this object as its core side, so each side can
        // reach the other.
        MyGame.door = door;
        door.setCoreDoor(this);
    }

    public void create() {
        // Catching the back key lets screens handle BACK themselves, as the home screen does.
        Gdx.input.setCatchBackKey(true);

        createFonts();
        // Fonts must exist before the layout, which is built from titleFont.
        layout = new GlyphLayout(titleFont, "");

        // The background stays drawn behind the home screen, which is blended over it at alpha
        // 0.5.
        ScreensHandler scrH = new ScreensHandler(new Background(this),
                new HomeScreen(this), 0.5f, false);

        Preferences pref = Gdx.app.getPreferences("FallBall");
        // A missing key yields -1, so ads turn on only when a stored score above 5 exists.
        int highScore = pref.getInteger("score", -1);
        if (highScore > 5)
            showAds = true;

        setScreen(scrH);
    }

    private void createFonts() {
        FileHandle fontFile = Gdx.files.internal("fonts/font.ttf");

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.
                FreeTypeFontParameter();

        // One parameter object is reused; only the pixel size changes across the three generated
        // fonts.
        param.size = 80;
        titleFont = generator.generateFont(param);

        param.size = 30;
        textFont = generator.generateFont(param);

        param.size = 50;
        medFont = generator.generateFont(param);

        // Generated fonts keep their own glyph textures, so the generator can be released right
        // away.
        generator.dispose();
    }

public static void drawText(SpriteBatch sb, BitmapFont font, String text, float cx, float cy, Color color) {
    // A null color keeps the font's current color. A non-null color stays set on the shared font
    // after this call.
    if (color != null)
        font.setColor(color);
    layout.setText(font, text);
    // BitmapFont draws with y at the top of the text. So a 200x40 text centered at (240, 400)
    // starts at x 140, y 420.
    font.draw(sb, layout, cx - layout.width / 2, cy + layout.height / 2);
}

public static void drawText(SpriteBatch sb, String text, float cx, float cy, Color color) {
    drawText(sb, titleFont, text, cx, cy, color);
}

public static void drawText(SpriteBatch sb, String text, float cx, float cy) {
    drawText(sb, text, cx, cy, Color.WHITE);
}

@Override
    public void dispose() {
        super.dispose();

        titleFont.dispose();
        textFont.dispose();
        medFont.dispose();
    }

}
