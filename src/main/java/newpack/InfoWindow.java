/*
 * Counts tiles, entities and pickups in PixelBuilder.tileList and draws those counts in a
 * translucent panel near the top-right corner. calcStats must run before draw, since draw only
 * shows the stored totals.
 */
package newpack;

import java.awt.Color;
import java.awt.Graphics;

public class InfoWindow {
	public static int amountOfEntities;
	public static int amountOfEnemies;
	public static int amountOfTiles;
	public static int amountOfHearts;
	public static int amountOfDollars;
	public static int amountOfZPlane0;

	/**
	 * Zeroes every counter, then recounts; null entries are skipped. An id of 0 counts as a tile
	 * and any other id as an entity, and entities whose imagePath has "man" also count as enemies.
	 * Dollars and hearts are matched on imagePath alone, whatever the id.
	 */
	public static void calcStats() {
		amountOfDollars = 0;
		amountOfEntities = 0;
		amountOfHearts = 0;
		amountOfTiles = 0;
		amountOfEnemies = 0;
		amountOfZPlane0 = 0;
		for (int a = 0; a < PixelBuilder.tileList.size(); a++) {
			if (PixelBuilder.tileList.get(a) != null) {
				if (PixelBuilder.tileList.get(a).zPlane == 0) {
					amountOfZPlane0++;
				}
				if (PixelBuilder.tileList.get(a).id == 0) {
					amountOfTiles++;
				} else {
					if (PixelBuilder.tileList.get(a).imagePath.contains("man")) {
						amountOfEnemies++;
					}
					amountOfEntities++;
				}
				
				String ip = PixelBuilder.tileList.get(a).imagePath;
				
				if (ip.contains("dollar")) {
					amountOfDollars++;
				}
				if (ip.contains("heart")) {
					amountOfHearts++;
				}
			}
		}
	}

	public static void draw(Graphics g) {
		// Draws only while SelectionWindowNew.infoWindow is set; the panel is 200x140, placed 240
		// in from SCREEN_X.
		if (SelectionWindowNew.infoWindow) {
			g.setColor(new Color(1.0f, 1.0f, 1.0f, 0.5f));
			g.fillRect(PixelBuilder.SCREEN_X - 240, 20, 200, 140);
			g.setColor(Color.black);
			g.drawRect(PixelBuilder.SCREEN_X - 240, 20, 200, 140);

			g.drawString("World Info", PixelBuilder.SCREEN_X - 160, 35);
			g.drawString("Entities: " + amountOfEntities + " / " + "(Enemies: " + amountOfEnemies + ")"	, PixelBuilder.SCREEN_X - 220, 60);
			g.drawString("Tiles: " + amountOfTiles + "  (zPlane 0: " + amountOfZPlane0 + ")", PixelBuilder.SCREEN_X - 220, 75);
			g.drawString("Hearts: " + amountOfHearts + " + (5 from Player)", PixelBuilder.SCREEN_X - 220, 90);
			g.drawString("Dollars: " + amountOfDollars, PixelBuilder.SCREEN_X - 220, 105);
		}
	}
}
