/*
 * A 32-pixel square hit area at a world point. A click inside it closes the edit popup and makes
 * linkedTile the selected PixelBuilder.editTile. draw renders the tile's preview there, shifted by
 * the camera and divided by Tile.scaleFactor.
 */
package newpack;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class ClickableTileInPopup{
	
	Rectangle hitbox;
	final int SIZE = 32;
	Tile linkedTile;
	
	public ClickableTileInPopup(Point p, Tile linkedTile){
		hitbox = new Rectangle(p, new Dimension(SIZE, SIZE)); 
		this.linkedTile = linkedTile;
	}
	
	void checkClicked(Point p){
		if(hitbox.contains(p)){
			PopupTilesToEdit.isActive = false;
			PixelBuilder.resetEditTile();
			PixelBuilder.editTile = linkedTile;
			PixelBuilder.editTile.isSelected = true;
		}
	}
	
	void draw(Graphics g){
		g.drawImage(linkedTile.previewImage, (hitbox.x - Cam.X) / Tile.scaleFactor, (hitbox.y - Cam.Y) / Tile.scaleFactor, SIZE / Tile.scaleFactor, SIZE / Tile.scaleFactor, PixelBuilder.obs);
	}
	
}
