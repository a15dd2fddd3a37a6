/*
 * Builds an overlay: a translucent black backdrop fills the dialog, and a centred inner panel
 * inside it carries the win text and a single button labelled with the next-level string. The
 * constructor lays everything out once, and callers then attach the button's action through
 * setOnOkClick. argb packs float channels into the int colour used for the backdrop.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.Color;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.MultylineTextFitted;
import com.pelvavik.engine.Panel;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TextAlignment;

public class WonDialog extends FixedDesignPanel {
	/**
	 * Kept as a field only so setOnOkClick can reach the button after construction; declared as
	 * Button but it holds a MenuButton.
	 */
	Button okButton;
	public WonDialog(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
		super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
		
		// argb(0.65, 0, 0, 0) works out as 0.65 × 255 = 165.75, plus 0.5 gives 166.25, truncated
		// to alpha 166 with all colour channels at 0.
		setBackgroundColor(argb(0.65f, 0f, 0f, 0f));
		
		CenteredFixedDesignPanel centeredPanel = new CenteredFixedDesignPanel(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
		centeredPanel.setLeft(0);
		centeredPanel.setTop(0);
		centeredPanel.setRight(0);
		centeredPanel.setBottom(0);

		AddChild(centeredPanel);
		
		Panel panel = new Panel();
		panel.setLeft(10, 76);
		panel.setTop(120, 42);
		panel.setWidth(260, 280);
		panel.setHeight(214);
		panel.setBorderColor(Color.rgb(155, 193, 196));
		panel.setBorderWidth(2);
		panel.setBorderRadius(10);
		panel.setBackgroundColor(Color.rgb(113, 142, 145));
		
		centeredPanel.AddChild(panel);
		
		MultylineTextFitted wonText = new MultylineTextFitted(AppResources.getString(Strings.wintext));
		wonText.setTop(10);
		wonText.setLeft(10);
		wonText.setRight(10);
		wonText.setHeight(120);
		wonText.setFontSize(30.0f);
		// -1 has every bit set, which in the packing argb produces means 255 in all four channels,
		// i.e. opaque white.
		wonText.setTextColor(-1);
		wonText.setTextAlign(TextAlignment.CENTER);
				
		panel.AddChild(wonText);
		
		okButton = new MenuButton(AppResources.getString(Strings.next_level));
		okButton.setFontSize(20);
		okButton.setHeight(40);
		okButton.setLeft(10);
		okButton.setRight(10);
		okButton.setBottom(10);
		panel.AddChild(okButton);
	}

	public void setOnOkClick(ActionVoid onClick) {
		okButton.setOnClick(onClick);
	}

	/**
	 * Each channel is scaled to 0–255 and rounded by adding 0.5 before the int cast truncates.
	 * Shifts bind tighter than |, so each byte lands in its own position. Inputs are meant to lie
	 * in 0..1, since a value above 1 yields more than 8 bits and overlaps the next channel. An
	 * alpha of 0.5 or more gives 128 or higher, which sets the sign bit and makes the result
	 * negative.
	 */
	public static int argb(float alpha, float red, float green, float blue) {
		return (int)(alpha * 255.0f + 0.5f) << 24 |
                (int)(red * 255.0f + 0.5f) << 16 |
                (int)(green * 255.0f + 0.5f) << 8 |
                (int)(blue * 255.0f + 0.5f);
    }
}
