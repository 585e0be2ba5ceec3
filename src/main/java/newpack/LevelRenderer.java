package newpack;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class LevelRenderer {

	/**
	 * Each of the 16 passes scans the whole list. Tiles with zPlane outside 0–15 are never drawn.
	 */
	public static void drawTiles(Graphics g) {
		// higher zPlane values are drawn first, so zPlane 0 ends up on top
		for (int i = 15; i >= 0; i--) {
			for (int a = 0; a < PixelBuilder.tileList.size(); a++) {
				if (PixelBuilder.tileList.get(a).zPlane == i) {
					PixelBuilder.tileList.get(a).draw((Graphics2D)g);
				}
			}
		}
	}
}
