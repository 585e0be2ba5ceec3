/*
 * Models one placed piece of a tile map: either a block (id 0) whose 32-pixel image is repeated
 * over its hitbox, or an entity or forced-size piece drawn once at its image size. init loads up
 * to five orientation images into imgs, and state picks which one getImg returns; rotate, flip and
 * calcAdditionalConvenientStuff change state. tickMove drags the hitbox with the mouse, snapped to
 * a 32-pixel grid. calcAdditionalConvenientStuff reads neighbours from the shared
 * PixelBuilder.tileList to orient corner pieces, and it may append extra wall tiles to that list.
 * draw places everything relative to Cam and divides by the static scaleFactor.
 */
package newpack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;

public class Tile 
{
	//Indizes der Bildzustaende in imgs
	public static final int IMG_0 = 0;
	public static final int IMG_90 = 1;
	public static final int IMG_180 = 2;
	public static final int IMG_270 = 3;
	/**
	 * The mirror slot comes after the four rotations, so imgs needs five slots and rotate never
	 * lands on it.
	 */
	public static final int IMG_MIR = 4;
	
	/**
	 * Position and size in world pixels, used for drawing, for neighbour tests by other tiles and
	 * for mouse dragging.
	 */
	public Rectangle hitbox;
	public Image[] imgs;
	public Image previewImage;
	public String imagePath;
	/**
	 * Only tiles with zPlane 0 count as neighbours in isBlockAt and isAirAt.
	 */
	public int zPlane;
	/**
	 * Index into imgs for the image drawn; rotated slots are filled only when canRotate was set,
	 * and the mirror slot only when canMirror was set, at init.
	 */
	public int state;
	/**
	 * 0 marks a grid block drawn repeated over the hitbox; any other value is drawn once at image
	 * size, and 29 and 30 also draw an arc.
	 */
	public int id;
	public boolean isSelected;
	public boolean canMirror;
	public boolean canRotate;
	public boolean isResizing;
	public boolean resizeXBegin;
	public boolean resizeXEnd;
	public boolean isMoving;
	/**
	 * Makes a tile load its _0 image, take that image's size as the hitbox and be drawn once, as
	 * an entity is.
	 */
	public boolean forceSize;
	public int forceSizeX;
	public int forceSizeY;
	public String description;
	/**
	 * Static lookup from entity id to texture base path; id 3 has no entry.
	 */
	public static HashMap<Integer, String> IDToTextureMap = new HashMap<Integer, String>();
	
	/**
	 * Divisor for every drawn position and size; the static block sets it to 2, so a 32-pixel cell
	 * draws at 16.
	 */
	public static int scaleFactor;
	
	static
	{
		IDToTextureMap.put(1, "entity/player");
		IDToTextureMap.put(2, "entity/gunman");
		IDToTextureMap.put(4, "entity/dollar");
		IDToTextureMap.put(5, "entity/door");
		IDToTextureMap.put(6, "entity/mine");
		IDToTextureMap.put(7, "entity/stalactite");
		IDToTextureMap.put(8, "entity/movePlatform");
		IDToTextureMap.put(9, "entity/fatman");
		IDToTextureMap.put(10, "entity/oildrum");
		IDToTextureMap.put(11, "entity/heart");
		IDToTextureMap.put(12, "entity/rocketman");
		IDToTextureMap.put(13, "entity/grenademan");
		IDToTextureMap.put(14, "entity/flameman");
		IDToTextureMap.put(15, "entity/trampoline");
		IDToTextureMap.put(16, "entity/commander");
		IDToTextureMap.put(17, "entity/fallPlatform");
		IDToTextureMap.put(18, "entity/snipermanLeft");
		IDToTextureMap.put(19, "entity/snipermanRight");
		IDToTextureMap.put(20, "entity/icicle");
		IDToTextureMap.put(21, "entity/snowball");
		IDToTextureMap.put(22, "entity/hugeman");
		IDToTextureMap.put(23, "entity/shotgunman");
		IDToTextureMap.put(24, "entity/flamegrenademan");
		IDToTextureMap.put(25, "entity/saw");
		IDToTextureMap.put(26, "entity/sawUp");
		IDToTextureMap.put(27, "entity/ultraman");
		IDToTextureMap.put(28, "entity/knifeman");
		IDToTextureMap.put(29, "entity/sideBoosterLeft");
		IDToTextureMap.put(30, "entity/sideBoosterRight");
		IDToTextureMap.put(31, "entity/hyperman");
		IDToTextureMap.put(32, "entity/movePlatformVertical");
		IDToTextureMap.put(33, "entity/movePlatformHorizontal");
		IDToTextureMap.put(34, "entity/stomperMedium");
		IDToTextureMap.put(35, "entity/crowbarman");
		IDToTextureMap.put(36, "entity/laserman");
		IDToTextureMap.put(37, "entity/beamman");
		
		scaleFactor = 2;
	}
	
	public Tile()
	{
		this.imgs = new Image[5];
		this.hitbox = new Rectangle();
	}
	
	private Image getImg()
	{
		return imgs[state];
	}
	
	public void rotate()
	{
		if (canRotate)
		{
			// Cycles 0, 1, 2, 3 and back to 0; from IMG_MIR (4) the increment gives 5, which
			// exceeds IMG_270 and resets to IMG_0.
			state++;
			if (state > IMG_270)
			{
				state = IMG_0;
			}
		}
	}
	
	public void flip()
	{
		if (canMirror)
		{
			// Toggles only between the unrotated and mirrored images; any rotated state also goes
			// back to IMG_0.
			if (state == IMG_0)
			{
				state = IMG_MIR;
			}
			else
			{
				state = IMG_0;
			}
		}
	}
	

	public void tickMove()
	{		
		// The cursor is reset on each tick, so the move cursor shows only while the mouse hovers
		// over the tile.
		PixelBuilder.f.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		if (hitbox.contains(PixelBuilder.input.getMousePos()))
		{
			PixelBuilder.f.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			
			if (PixelInput.isLeftMBPressed)
			{
				isMoving = true;
			}
		}
		
		// Once isMoving is set, the tile keeps following the mouse even after the pointer leaves
		// the hitbox, until the button is released.
		if (PixelInput.isLeftMBPressed && isMoving)
		{
			// Centres the tile on the snapped mouse position, then adds back half the size mod 32
			// so the corner stays on the grid; a width of 96 gives a half of 48 and 48 % 32 = 16,
			// so x = mouseX - 32.
			hitbox.setLocation(getMousePosX() - hitbox.width / 2 + (hitbox.width / 2) % 32, getMousePosY() - hitbox.height / 2 + (hitbox.height / 2) % 32);
		}
		else
		{
			isMoving = false;
		}
	}
	
	private int getMousePosX()
	{
		// Rounds down to a multiple of 32, so 75 becomes 64; because % keeps the sign, negative
		// values round toward zero and -70 becomes -64.
		return PixelBuilder.getMousePos().x - (PixelBuilder.getMousePos().x % 32);
	}
	
	private int getMousePosY()
	{
		return PixelBuilder.getMousePos().y - (PixelBuilder.getMousePos().y % 32);
	}
	
	public void setDimAndPos(Point p, Dimension d)
	{
		this.hitbox = new Rectangle(p, d);
	}
	
	/**
	 * Sets state after placement from the drag vector (w, h) and from neighbouring tiles. The
	 * imagePath branches are tested in order, so wall_corner_bottom is handled before wall_corner
	 * and before wall.
	 */
	public void calcAdditionalConvenientStuff(int x, int y, int w, int h)
	{		
		//Drehung je nach Zugrichtung (h, w)
		if (canRotate)
		{
			// Later checks override earlier ones, so w > 32 wins over h; a drag shorter than one
			// tile leaves state unchanged.
			if (h > 32)
			{
				state = IMG_270;
			}
			if (h < -32)
			{
				state = IMG_90;
			}
			if (w > 32)
			{
				state = IMG_180;
			}
		}
		
		
		// The right-hand air test runs first, and a match on the left-hand side overwrites its
		// result.
		if (imagePath.contains("sandstone_corner") || imagePath.contains("snow_corner"))
		{
			//Ausrichtung je nach umliegenden Luftblöcken
			if (isAirAt(getX() + 32, getY()))
			{
				if (isAirAt(getX(), getY() + 32))
				{
					state = IMG_90;
				}
				else
				{
					state = IMG_0;
				}
			}
			
			if (isAirAt(getX() - 32, getY()))
			{
				if (isAirAt(getX(), getY() + 32))
				{
					state = IMG_180;
				}
				else
				{
					state = IMG_270;
				}
			}
		}
		else if (imagePath.contains("sand_corner"))
		{
			if (isAirAt(getX() + 32, getY()))
			{
				state = IMG_MIR;
			}
		}
		else if (imagePath.contains("wall_corner_bottom"))
		{
			if (isBlockAt(getX() + 32, getY(), "wall"))
			{
				state = IMG_MIR;
			}
		}
		else if (imagePath.contains("wall_corner"))
		{
			if (isBlockAt(getX() - 32, getY(), "wall"))
			{
				state = IMG_MIR;
			}
		}
		else if (imagePath.contains("wall"))
		{
			//Angrenzende wall_sideways-Bloecke oben/unten mit offenen Varianten ueberdecken
			
			if (isBlockAt(getX(), getY() - 32, "wall_sideways") && !isBlockAt(getX(), getY() - 32, "wall_open_down") && !isBlockAt(getX(), getY() - 32, "wall_open_all"))
			{
				// When the block above is a wall_sideways that is not yet open downward, a 32 by
				// 32 tile showing the downward opening is added over it; if that block already
				// opens upward, the all-open image is used instead.
				Tile tile = new Tile();
				tile.imagePath = "desert/wall_open_down";
				
				if (isBlockAt(getX(), getY() - 32, "wall_open_up"))
				{
					tile.imagePath = "desert/wall_open_all";
				}
				
				tile.setDimAndPos(new Point(getX(), getY() - 32), new Dimension(32, 32));
				tile.init();
				
				PixelBuilder.tileList.add(tile);
			}
			
			// The block below is probed at the hitbox's bottom edge, so a tall wall checks the
			// cell just under its last row.
			if (isBlockAt(getX(), getY() + hitbox.height, "wall_sideways") && !isBlockAt(getX(), getY() + hitbox.height, "wall_open_up") && !isBlockAt(getX(), getY() + hitbox.height, "wall_open_all"))
			{
				Tile tile = new Tile();
				tile.imagePath = "desert/wall_open_up";
				
				if (isBlockAt(getX(), getY() + hitbox.height, "wall_open_down"))
				{
					tile.imagePath = "desert/wall_open_all";
				}
				
				tile.setDimAndPos(new Point(getX(), getY() + hitbox.height), new Dimension(32, 32));
				tile.init();
				
				PixelBuilder.tileList.add(tile);
			}
		}
		else if (imagePath.contains("concrete_corner"))
		{
			if (isAirAt(getX() + 32, getY()))
			{
				if (isAirAt(getX(), getY() + 32))
				{
					state = IMG_180;
					// Transition corners use a different rotation than plain concrete corners for
					// each of the four air patterns.
					if (imagePath.contains("concrete_corner_transition"))
					{
						state = IMG_0;
					}
				}
				else
				{
					state = IMG_90;
					if (imagePath.contains("concrete_corner_transition"))
					{
						state = IMG_270;
					}
				}
			}
			if (isAirAt(getX() - 32, getY()))
			{
				if (isAirAt(getX(), getY() + 32))
				{
					state = IMG_270;
					if (imagePath.contains("concrete_corner_transition"))
					{
						state = IMG_90;
					}
				}
				else
				{
					state = IMG_0;
					if (imagePath.contains("concrete_corner_transition"))
					{
						state = IMG_180;
					}
				}
			}
		}
		else if (imagePath.contains("steel_frame_end_destroyed"))
		{
			// The first neighbour whose path contains frame decides the result, tested in the
			// order left, right, up, down.
			if (isBlockAt(getX() - 32, getY(), "frame"))
			{
				state = IMG_180;
			}
			else if (isBlockAt(getX() + 32, getY(), "frame"))
			{
				state = IMG_0;
			}
			else if (isBlockAt(getX(), getY() - 32, "frame"))
			{
				state = IMG_270;
			}
			else if (isBlockAt(getX(), getY() + 32, "frame"))
			{
				state = IMG_90;
			}
		}
	}
	
	private int getX()
	{
		return this.hitbox.x;
	}
	
	private int getY()
	{
		return this.hitbox.y;
	}
	
	/**
	 * Returns true when any plane-0 tile covering the point has name in its path; this tile counts
	 * too if its own hitbox covers the point.
	 */
	private boolean isBlockAt(int x, int y, String name)
	{
		Point p = new Point(x, y);
		
		for (Tile t : PixelBuilder.tileList)
		{
			if (t.hitbox.contains(p))
			{
				if (t.imagePath.contains(name) && t.zPlane == 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A point is air when no plane-0 tile covers it; tiles on other planes do not block it.
	 */
	private boolean isAirAt(int x, int y)
	{
		Point p = new Point(x, y);
		
		for (Tile t : PixelBuilder.tileList)
		{
			if (t.hitbox.contains(p))
			{
				if (t.zPlane == 0)
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Loads images from the classpath as imagePath plus a suffix, so imagePath, canRotate,
	 * canMirror, id and forceSize must be set before calling.
	 */
	public void init()
	{
		// Grid blocks keep their hitbox size, while entities and forced tiles take their image's
		// size.
		if (id == 0 && !forceSize)
		{
			this.imgs[IMG_0] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_0.png")).getImage();
		}
		else
		{
			if (forceSize)
			{
				this.imgs[IMG_0] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_0.png")).getImage();
			}
			else //Entities
			{
				this.imgs[IMG_0] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + ".png")).getImage();
			}
			
			//Hitbox an die Groesse des Bildes anpassen
			hitbox.setBounds(hitbox.x, hitbox.y, imgs[IMG_0].getWidth(PixelBuilder.obs), imgs[IMG_0].getHeight(PixelBuilder.obs));
		}
		
		if (canRotate)
		{
			this.imgs[IMG_90] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_90.png")).getImage();
			this.imgs[IMG_180] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_180.png")).getImage();
			this.imgs[IMG_270] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_270.png")).getImage();
		}
		
		if (canMirror)
		{
			this.imgs[IMG_MIR] = new ImageIcon(getClass().getClassLoader().getResource(imagePath + "_mirrored.png")).getImage();
		}
		
		// The 32 by 32 preview always comes from the unrotated image; hint 0 is
		// Image.SCALE_DEFAULT.
		this.previewImage = imgs[IMG_0].getScaledInstance(32, 32, 0);
	}
	
	public void draw(Graphics2D g)
	{
		if (id == 0 && !forceSize)
		{
			//Zeichnet ein Bild nur entsprechende Anzahl mal ueber die Flaeche
			for (int tx = 0; tx < hitbox.width; tx += 32)
			{
				for (int ty = 0; ty < hitbox.height; ty += 32)
				{
					if (isSelected)
					{
			    		//Altes Image transparenter machen
			    		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .4f);
			    		g.setComposite(ac);
					}
					
					// Each 32-pixel cell of the hitbox gets one copy, so a 96 by 64 block draws
					// six images, each 16 pixels wide at scaleFactor 2.
					g.drawImage(getImg(), (getRenderPosX() + tx) / Tile.scaleFactor, (getRenderPosY() + ty) / Tile.scaleFactor, 32 / Tile.scaleFactor, 32 / Tile.scaleFactor, PixelBuilder.obs);
					
	    			//Transparenz wiederherstellen
	    			AlphaComposite ac2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);
	    			// Resetting to opaque after each copy keeps the selection tint off all later
	    			// drawing.
	    			g.setComposite(ac2);
				}
			}
		}
		else //Entities
		{
			g.drawImage(getImg(), getRenderPosX() / Tile.scaleFactor, getRenderPosY() / Tile.scaleFactor, getImg().getWidth(PixelBuilder.obs) / Tile.scaleFactor, getImg().getHeight(PixelBuilder.obs) / Tile.scaleFactor, PixelBuilder.obs);
		}
		
		if (id == 30)
		{
			// Draws the upper half of an ellipse in a 608 by 400 box that starts 16 pixels into
			// the tile and extends right; id 29 draws the same box shifted 608 pixels to the left.
			g.drawArc((hitbox.x + 16 - Cam.X) / Tile.scaleFactor, (hitbox.y + 16 - 160 - Cam.Y) / Tile.scaleFactor, 608 / Tile.scaleFactor, 400 / Tile.scaleFactor, 0, 180);
		}
		if (id == 29)
		{
			g.drawArc((hitbox.x + 16 - 608 - Cam.X) / Tile.scaleFactor, (hitbox.y + 16 - 160 - Cam.Y) / Tile.scaleFactor, 608 / Tile.scaleFactor, 400 / Tile.scaleFactor, 0, 180);
		}
		
    	//Wenn ausgewählt ist, weißer Hintergrund
    	if (isSelected)
    	{
    		// A half-transparent white overlay marks the selection, and a 64-pixel copy of the
    		// current image is drawn at the fixed screen point (10, 10).
    		g.setColor(new Color(1f, 1f, 1f, .5f));
    		
    		g.fillRect(getRenderPosX() / Tile.scaleFactor, getRenderPosY() / Tile.scaleFactor, hitbox.width / Tile.scaleFactor, hitbox.height / Tile.scaleFactor);
    		
    		g.setColor(Color.black);
    		//Bild in der oberen linken Ecke
    		g.drawImage(getImg(), 10, 10, 64, 64, PixelBuilder.obs);
    	}
		
    	if (!SelectionWindowNew.showoffMode)
    	{
			//Umrandung
			g.drawRect(getRenderPosX() / Tile.scaleFactor, getRenderPosY() / Tile.scaleFactor, hitbox.width / Tile.scaleFactor, hitbox.height / Tile.scaleFactor);
			
			if (id == 0 && Tile.scaleFactor == 1)
			{
				// The z-plane label is drawn only at scale 1 because its position is not divided
				// by scaleFactor.
				g.drawString(Integer.toString(zPlane), getRenderPosX() + 2, getRenderPosY() + 10);
			}
    	}
	}
	
	protected int getRenderPosX()
	{
		// Converts world to screen position by subtracting the camera offset; callers then divide
		// by scaleFactor.
		return hitbox.x - Cam.X;
	}
	
	protected int getRenderPosY()
	{
		return hitbox.y - Cam.Y;
	}
}
