/*
 * Holds one image from the engine's resources and a catalogue of Sprite objects, each selecting a
 * region of it, and copies those regions onto a Canvas. Callers pick a Sprite field and pass it to
 * one of the Draw overloads. Each overload adds the sprite's own offX/offY to the requested
 * position and uses either the caller's size or the source region's size. DrawCustom skips the
 * catalogue and draws an ad hoc source rectangle. Every Sprites instance fetches the image and
 * builds its own full set of Sprite objects when it is constructed.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Rect;

public class Sprites {

	/**
	 * Fetched during construction, before any Draw call can run; every drawing method reads from
	 * this one bitmap, so each Sprite's source rectangle only has meaning against it.
	 */
	Bitmap img = AppResources.getImage(Images.sprites);
	
    /**
     * Places the sprite at the caller's position shifted by the sprite's offX/offY, into a
     * width-by-height destination that need not match the source region. For example, with x = 100
     * the left edge lands at 100 + offX, whatever width is passed.
     */
    public void Draw(Sprite sprite, Canvas canvas, int x, int y, int width, int height) {
    	canvas.drawBitmap(
    			img, 
    			sprite.imgSourceRect, 
    			x + sprite.offX, 
    			y + sprite.offY, 
    			width, 
    			height);
	}
    
    /**
     * Same placement as the sized overload, but the destination size is taken from the sprite's
     * source rectangle, so the region is copied at its own width and height.
     */
    public void Draw(Sprite sprite, Canvas canvas, int x, int y) {
    	canvas.drawBitmap(
    			img, 
    			sprite.imgSourceRect, 
    			x + sprite.offX, 
    			y + sprite.offY, 
    			sprite.imgSourceRect.width, 
    			sprite.imgSourceRect.height);
	}
    
    /**
     * Uses the sprite's offset alone as the destination, as if x and y were both 0, at the source
     * rectangle's size.
     */
    public void Draw(Sprite sprite, Canvas canvas) {
    	canvas.drawBitmap(
    			img, 
    			sprite.imgSourceRect, 
    			sprite.offX, 
    			sprite.offY, 
    			sprite.imgSourceRect.width, 
    			sprite.imgSourceRect.height);
	}
    
    /**
     * Draws any region of the shared image without a Sprite: a new Rect is built from the four src
     * values on every call, and no offset is added, so x and y are the exact destination corner.
     */
    public void DrawCustom(Canvas canvas, int srcX, int srcY, int srcWidth, int srcHeight, int x, int y, int width, int height) {
    	canvas.drawBitmap(
    			img, 
    			new Rect(srcX, srcY, srcWidth, srcHeight), 
    			x, 
    			y, 
    			width, 
    			height);
	}
    

	/**
	 * Each entry passes six values to the Sprite constructor; the Draw methods read back only
	 * imgSourceRect, offX and offY, so editing an entry changes every call that draws it.
	 */
	public Sprite FLOOR_BIG = new Sprite(240, 360, 80, 80, 0, 0);
	
	public Sprite BKG = new Sprite(320, 40, 40, 40, 0, 0);
	
	public Sprite SMALL_HORIZONTAL_LEFT = new Sprite(18, 400, 5, 4, 0, 18);
	
	public Sprite SMALL_HORIZONTAL_RIGHT = new Sprite(18, 400, 5, 4, 35, 18);	

	/**
	 * The _LIGHT versions of the small pieces keep the first, third, fourth, fifth and sixth
	 * values of their plain counterparts and add 120 to the second. For example, 400 becomes 520
	 * and 404 becomes 524.
	 */
	public Sprite SMALL_HORIZONTAL_LEFT_LIGHT = new Sprite(18, 520, 5, 4, 0, 18);
	
	public Sprite SMALL_HORIZONTAL_RIGHT_LIGHT = new Sprite(18, 520, 5, 4, 35, 18);
	
	public Sprite SMALL_VERTICAL_TOP = new Sprite(18, 404, 4, 5, 18, 0);
	
	public Sprite SMALL_VERTICAL_BOTTOM = new Sprite(18, 404, 4, 5, 18, 35);
	
	public Sprite SMALL_VERTICAL_TOP_LIGHT = new Sprite(18, 524, 4, 5, 18, 0);
	
	public Sprite SMALL_VERTICAL_BOTTOM_LIGHT = new Sprite(18, 524, 4, 5, 18, 35);
	
	/**
	 * Connector pairs do not follow the +120 rule: plain and _LIGHT share only their last four
	 * values and have unrelated first two values, so each pair has to be edited separately.
	 */
	public Sprite CONNECTOR_LEFT_DOWN_RIGHT = new Sprite(114, 505, 30, 18, 5, 17);

	public Sprite CONNECTOR_LEFT_DOWN_RIGHT_LIGHT = new Sprite(66, 500, 30, 18, 5, 17);
	
	public Sprite CONNECTOR_DOWN_RIGHT_UP = new Sprite(116, 475, 18, 30, 17, 5);

	public Sprite CONNECTOR_DOWN_RIGHT_UP_LIGHT = new Sprite(0, 486, 18, 30, 17, 5);
	
	public Sprite CONNECTOR_RIGHT_UP_LEFT = new Sprite(160, 502, 30, 18, 5, 5);

	public Sprite CONNECTOR_RIGHT_UP_LEFT_LIGHT = new Sprite(18, 489, 30, 18, 5, 5);	
	
	public Sprite CONNECTOR_UP_LEFT_DOWN = new Sprite(96, 500, 18, 30, 5, 5);

	public Sprite CONNECTOR_UP_LEFT_DOWN_LIGHT = new Sprite(48, 489, 18, 30, 5, 5);
	
	public Sprite SERVER_TOP = new Sprite(24, 360, 23, 20, 10, 20);
	
	public Sprite SERVER_BOTTOM = new Sprite(24, 380, 23, 29, 10,  0);
	
	/**
	 * Only the left and right sticks follow the +120 rule (400 to 520, 404 to 524); the down and
	 * up _LIGHT sticks also change their first value (4 to 28, 0 to 24) and move from 408 to 512.
	 */
	public Sprite STICK_DOWN = new Sprite(4, 408, 4, 18, 18, 22);
	public Sprite STICK_DOWN_LIGHT = new Sprite(28, 512, 4, 18, 18, 22);

	public Sprite STICK_LEFT = new Sprite(0, 400, 18, 4, 0, 18);
	public Sprite STICK_LEFT_LIGHT = new Sprite(0, 520, 18, 4, 0, 18);
	
	public Sprite STICK_RIGHT = new Sprite(0, 404, 18, 4, 22, 18);
	public Sprite STICK_RIGHT_LIGHT = new Sprite(0, 524, 18, 4, 22, 18);

	public Sprite STICK_UP = new Sprite(0, 408, 4, 18, 18, 0);	
	public Sprite STICK_UP_LIGHT = new Sprite(24, 512, 4, 18, 18, 0);
	
	/**
	 * The G_CENTER_ groups form a grid. Within a group the first value is fixed, and the second
	 * steps down by 4 from 392 to 360 as the last digit rises from 0 to 8; G_CENTER_03, for
	 * example, is (8, 380). The first digit maps to first values 8, 4, 0, 12, 16, 20 for digits 0
	 * to 5, so digit order is not ascending in that value.
	 */
	public Sprite G_CENTER_00 = new Sprite(8, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_01 = new Sprite(8, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_02 = new Sprite(8, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_03 = new Sprite(8, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_04 = new Sprite(8, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_05 = new Sprite(8, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_06 = new Sprite(8, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_07 = new Sprite(8, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_08 = new Sprite(8, 360, 4, 4, 18, 18);
	
	public Sprite G_CENTER_10 = new Sprite(4, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_11 = new Sprite(4, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_12 = new Sprite(4, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_13 = new Sprite(4, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_14 = new Sprite(4, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_15 = new Sprite(4, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_16 = new Sprite(4, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_17 = new Sprite(4, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_18 = new Sprite(4, 360, 4, 4, 18, 18);
		
	public Sprite G_CENTER_20 = new Sprite(0, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_21 = new Sprite(0, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_22 = new Sprite(0, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_23 = new Sprite(0, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_24 = new Sprite(0, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_25 = new Sprite(0, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_26 = new Sprite(0, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_27 = new Sprite(0, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_28 = new Sprite(0, 360, 4, 4, 18, 18);
	

	public Sprite G_CENTER_30 = new Sprite(12, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_31 = new Sprite(12, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_32 = new Sprite(12, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_33 = new Sprite(12, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_34 = new Sprite(12, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_35 = new Sprite(12, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_36 = new Sprite(12, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_37 = new Sprite(12, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_38 = new Sprite(12, 360, 4, 4, 18, 18);
	
	/**
	 * These single pieces share second value 396, just past the grid's 392 to 360 range, and their
	 * _LIGHT copies sit 120 further at 516.
	 */
	public Sprite GLINE_LEFT_DOWN = new Sprite(0, 396, 4, 4, 18, 18);
	public Sprite GLINE_UP_RIGHT = new Sprite(8, 396, 4, 4, 18, 18);
	public Sprite GLINE_LEFT_UP = new Sprite(12, 396, 4, 4, 18, 18);
	public Sprite GLINE_DOWN_RIGHT = new Sprite(4, 396, 4, 4, 18, 18);
	
	public Sprite GLINE_LEFT_DOWN_LIGHT = new Sprite(0, 516, 4, 4, 18, 18);
	public Sprite GLINE_UP_RIGHT_LIGHT = new Sprite(8, 516, 4, 4, 18, 18);
	public Sprite GLINE_LEFT_UP_LIGHT = new Sprite(12, 516, 4, 4, 18, 18);
	public Sprite GLINE_DOWN_RIGHT_LIGHT = new Sprite(4, 516, 4, 4, 18, 18);
	
	public Sprite G_CENTER_4H = new Sprite(16, 396, 4, 4, 18, 18);
	public Sprite G_CENTER_4H_LIGHT = new Sprite(16, 516, 4, 4, 18, 18);
	
	public Sprite G_CENTER_40 = new Sprite(16, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_41 = new Sprite(16, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_42 = new Sprite(16, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_43 = new Sprite(16, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_44 = new Sprite(16, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_45 = new Sprite(16, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_46 = new Sprite(16, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_47 = new Sprite(16, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_48 = new Sprite(16, 360, 4, 4, 18, 18);
	
	public Sprite G_CENTER_5V = new Sprite(20, 396, 4, 4, 18, 18);
	public Sprite G_CENTER_5V_LIGHT = new Sprite(20, 516, 4, 4, 18, 18);
	
	public Sprite G_CENTER_50 = new Sprite(20, 392, 4, 4, 18, 18);
	public Sprite G_CENTER_51 = new Sprite(20, 388, 4, 4, 18, 18);
	public Sprite G_CENTER_52 = new Sprite(20, 384, 4, 4, 18, 18);
	public Sprite G_CENTER_53 = new Sprite(20, 380, 4, 4, 18, 18);
	public Sprite G_CENTER_54 = new Sprite(20, 376, 4, 4, 18, 18);
	public Sprite G_CENTER_55 = new Sprite(20, 372, 4, 4, 18, 18);
	public Sprite G_CENTER_56 = new Sprite(20, 368, 4, 4, 18, 18);
	public Sprite G_CENTER_57 = new Sprite(20, 364, 4, 4, 18, 18);
	public Sprite G_CENTER_58 = new Sprite(20, 360, 4, 4, 18, 18);

	public Sprite KEYBOARD = new Sprite(8, 409, 35, 7, 3, 28);

	public Sprite COMPUTER_DOWN = new Sprite(66, 383, 25, 23, 8, 5);
	public Sprite COMPUTER_LEFT = new Sprite(65, 360, 25, 23, 7, 5);
	public Sprite COMPUTER_RIGHT = new Sprite(90, 360, 25, 23, 10, 5);
	public Sprite COMPUTER_UP = new Sprite(66, 406, 25, 24, 8, 4);
		
	/**
	 * PC_ entries have no fixed stride in their first two values. Their third and fourth values
	 * are 24 or 25 and 23 or 24, and their last two vary between 7 and 10 and between 4 and 5, so
	 * each entry stands on its own.
	 */
	public Sprite PC_30 = new Sprite(190, 360, 25, 23, 7, 5);
	public Sprite PC_31 = new Sprite(188, 384, 25, 23, 7, 5);	
	public Sprite PC_32 = new Sprite(190, 407, 25, 23, 7, 5);
	public Sprite PC_33 = new Sprite(190, 430, 25, 23, 7, 5);
	public Sprite PC_34 = new Sprite(190, 453, 25, 23, 7, 5);
	public Sprite PC_35 = new Sprite(116, 429, 24, 23, 8, 5);	
	public Sprite PC_36 = new Sprite(91, 454, 25, 23, 8, 5);
	public Sprite PC_37 = new Sprite(66, 454, 25, 23, 8, 5);
	public Sprite PC_38 = new Sprite(41, 420, 25, 23, 8, 5);
		
	public Sprite PC_10 = new Sprite(41, 443, 25, 23, 10, 5);
	public Sprite PC_11 = new Sprite(215, 360, 25, 23, 10, 5);
	public Sprite PC_12 = new Sprite(215, 406, 25, 23, 10, 5);	
	public Sprite PC_13 = new Sprite(213, 383, 25, 23, 9, 5);
	public Sprite PC_14 = new Sprite(215, 429, 25, 24, 9, 4);
	public Sprite PC_15 = new Sprite(215, 453, 25, 24, 8, 4);
	public Sprite PC_16 = new Sprite(215, 477, 25, 24, 8, 4);
	public Sprite PC_17 = new Sprite(190, 476, 25, 24, 8, 4);
	public Sprite PC_18 = new Sprite(165, 477, 25, 24, 8, 4);
	public Sprite PC_00 = new Sprite(140, 479, 25, 23, 8, 5);
	public Sprite PC_01 = new Sprite(116, 452, 24, 23, 9, 5);
	public Sprite PC_02 = new Sprite(91, 477, 25, 23, 9, 5);	
	public Sprite PC_03 = new Sprite(66, 477, 25, 23, 9, 5);
	public Sprite PC_04 = new Sprite(41, 466, 25, 23, 9, 5);
	public Sprite PC_05 = new Sprite(8, 440, 25, 23, 10, 5);
	public Sprite PC_06 = new Sprite(8, 463, 25, 23, 10, 5);
	public Sprite PC_07 = new Sprite(216, 501, 24, 23, 10, 5);
	public Sprite PC_08 = new Sprite(190, 500, 25, 23, 10, 5);
	
	public Sprite PC_20 = new Sprite(140, 408, 25, 24, 8, 4);
	public Sprite PC_21 = new Sprite(165, 407, 25, 24, 8, 4);
	public Sprite PC_22 = new Sprite(8, 416, 25, 24, 8, 4);
	public Sprite PC_23 = new Sprite(66, 430, 25, 24, 8, 4);
	public Sprite PC_24 = new Sprite(91, 430, 25, 24, 7, 4);
	public Sprite PC_25 = new Sprite(140, 432, 25, 24, 7, 4);
	public Sprite PC_26 = new Sprite(165, 431, 25, 23, 7, 5);
	public Sprite PC_27 = new Sprite(165, 454, 25, 23, 7, 5);
	public Sprite PC_28 = new Sprite(140, 456, 25, 23, 7, 5);
	
	public Sprite LIGHT_DOWN = new Sprite(47, 375, 18, 15, 11, 8);
	public Sprite LIGHT_LEFT = new Sprite(47, 360, 18, 15, 10, 8);
	public Sprite LIGHT_RIGHT = new Sprite(47, 405, 19, 15, 13, 8);
	public Sprite LIGHT_UP = new Sprite(47, 390, 19, 15, 11, 6);

	/**
	 * BKG and the RESERVED_ entries share first value 320 and step the second by 40: BKG 40, LEFT
	 * 80, RIGHT 120, UP 160, DOWN 200. The field order here is therefore not ascending in that
	 * value.
	 */
	public Sprite RESERVED_UP = new Sprite(320, 160, 40, 40, 0, 0);
	public Sprite RESERVED_DOWN = new Sprite(320, 200, 40, 40, 0, 0);
	public Sprite RESERVED_LEFT = new Sprite(320, 80, 40, 40, 0, 0);
	public Sprite RESERVED_RIGHT = new Sprite(320, 120, 40, 40, 0, 0);
}
