/*
 * Represents one pickable entry in the tile palette. It loads its image and sizes its hitbox from
 * it. A click inside it clears the flag on every entry of PixelBuilder.selectionEntities, marks
 * itself and passes its settings to PixelBuilder.updateSelectedTile. Hovering shows a path box
 * above it, and only active tiles react or draw.
 */
package newpack;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class SelectionTile {

	public Rectangle			hitbox;
	public Image 				image;
	public String				path;
	public boolean 				isSelected;
	public boolean				canRotate;
	public boolean 				canMirror;
	public boolean				forceSize;
	public boolean 				showTileInfo;
	public boolean				isActive;
	public int 					zPlane;
	public int					id;
	public String 				tileDescription;
	
	public int forceSizeX = 32;
	public int forceSizeY = 32;

	public SelectionTile(int x, int y, String imagePath, int zPlane, boolean canMir, boolean canRot, int id, String tileDesc){
		
		// Id 0 reads the image with an "_0" suffix, so path "x" loads "x_0.png". Other ids load
		// "x.png".
		if(id != 0){
			this.image = new ImageIcon(this.getClass().getClassLoader().getResource(imagePath + ".png")).getImage();
		}else{
			this.image = new ImageIcon(this.getClass().getClassLoader().getResource(imagePath + "_0" + ".png")).getImage();
		}
		
		this.hitbox = new Rectangle(x, y, image.getWidth(PixelBuilder.obs), image.getHeight(PixelBuilder.obs));
		this.path = imagePath;
		this.zPlane = zPlane;
		this.canRotate = canRot;
		this.canMirror = canMir;
		this.id = id;
		
		// The forced size starts at the image's natural size, not the 32 set on the fields.
		this.forceSizeX = image.getWidth(PixelBuilder.obs);
		this.forceSizeY = image.getHeight(PixelBuilder.obs);
		
		this.tileDescription = tileDesc;		
	}
	
	public void setActive(boolean active){
		this.isActive = active;		
	}
	
	public void scaleImages(){
		if(this.forceSize){
			this.image = image.getScaledInstance(32, 32, 0);
		}
	}
	
	public void checkIfSelected(Point p){
		// A click anywhere resets this flag. A hit also clears all palette entries first, so this
		// one stays the only selected entry.
		isSelected = false;
		if(hitbox.contains(p) && this.isActive){
			for(int i = 0; i < PixelBuilder.selectionEntities.size(); i++){
				PixelBuilder.selectionEntities.get(i).isSelected = false;
			}
			isSelected = true;
			PixelBuilder.updateSelectedTile(this.canMirror, this.canRotate, this.path, this.zPlane, this.id, this.forceSize, this.forceSizeX, this.forceSizeY, tileDescription);		
		}
	}
	
	public void checkIfMouseOver(Point p){
		// Inactive tiles keep their last showTileInfo value.
		if(this.isActive){
			showTileInfo = hitbox.contains(p);
		}
	}
	
	public void draw(Graphics g){
		
		if(this.isActive){
			if(this.showTileInfo){
				g.setColor(new Color(1.0F, 1.0F, 1.0F, 0.7F));
				g.fillRect(this.hitbox.x, this.hitbox.y - 64, 128, 64);
				g.setColor(Color.black);
				g.drawRect(this.hitbox.x, this.hitbox.y - 64, 128, 64);
				g.drawString(this.path, this.hitbox.x + 5, this.hitbox.y - 50);
			}			
				if(this.forceSize){
					// Forced tiles shrink their hitbox to 32 by 32 on every draw, so later clicks
					// match the drawn size.
					hitbox.setBounds(hitbox.x, hitbox.y, 32, 32);
					if(isSelected){
						// The fill is 2 pixels larger on each side and its inside is then cleared,
						// which leaves a 2-pixel frame in the current color.
						g.fillRect(this.hitbox.x - 2, this.hitbox.y - 2, 34 + 2, 34 + 2);
						g.clearRect(this.hitbox.x, this.hitbox.y, 32, 32);
					}
					g.drawImage(this.image, this.hitbox.x, this.hitbox.y, PixelBuilder.obs);
				}else{
					if(isSelected){
						g.fillRect(this.hitbox.x - 2, this.hitbox.y - 2, this.hitbox.width + 2 + 2, this.hitbox.height + 2 + 2);
						g.clearRect(this.hitbox.x, this.hitbox.y, this.hitbox.width, this.hitbox.height);
					}
					g.drawImage(this.image, this.hitbox.x, this.hitbox.y, PixelBuilder.obs);
				}
		}

	}
}
