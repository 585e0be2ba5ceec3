/*
 * A moving-platform tile that draws a red rectangle over the normal tile to mark its travel path,
 * whose length is pathX.
 */
package newpack;

import java.awt.Color;
import java.awt.Graphics2D;

public class TileMovePlatform extends Tile
{
	/**
	 * Path length in world pixels, default 128, measured along y when vertical and along x
	 * otherwise.
	 */
	public int pathX = 128;
	public boolean vertical;
	
	public TileMovePlatform()
	{
		super();
	}
	
	@Override
	public void draw(Graphics2D g)
	{		
		super.draw(g);
		
		g.setColor(Color.red);
		
		if (vertical)
		{
			g.drawRect(getRenderPosX() / Tile.scaleFactor, getRenderPosY() / Tile.scaleFactor, 64 / Tile.scaleFactor, pathX / Tile.scaleFactor);
		}
		else //horizontal
		{
			g.drawRect(getRenderPosX() / Tile.scaleFactor, getRenderPosY() / Tile.scaleFactor, pathX / Tile.scaleFactor, 16 / Tile.scaleFactor);
		}
		
		// Restores black so that outlines drawn afterwards use the usual colour.
		g.setColor(Color.black);
	}
}
