/*
 * Turns mouse, wheel and keyboard events into editor actions. Key states are kept in static flags
 * that other classes poll each tick, while mouse position is kept per instance in panel pixels and
 * converted to world pixels on request. Mouse presses, drags and releases are forwarded to
 * DrawTool, SelectionWindowNew and PopupTilesToEdit, and the wheel changes the z plane or size of
 * PixelBuilder.editTile.
 */
package newpack;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

public class PixelInput implements MouseMotionListener, MouseListener, KeyListener, MouseWheelListener{
	/**
	 * Last mouse position in panel pixels, before any camera offset or scale.
	 */
	Point mousePos = new Point();
	public static boolean keyUP, keyDOWN = false, keyLEFT = false, keyRIGHT = false, keyCTRL = false, keySHIFT = false, keyX = false, keyY = false, isLeftMBPressed = false, keyR = false, keyZ = false;
	
	/**
	 * Needs PixelBuilder.f and SelectionWindowNew.f to exist already, which the PixelBuilder
	 * constructor ensures by creating both windows first.
	 */
	public void createListeners(JPanel f){
		f.addMouseListener(this);
		f.addMouseMotionListener(this);
		f.addMouseWheelListener(this);
		f.addKeyListener(this);
		PixelBuilder.f.addKeyListener(this);
		SelectionWindowNew.f.addKeyListener(this);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		//keys Left, Right, Up, Down
		if(e.getKeyCode() == KeyEvent.VK_A) keyLEFT = true;
		if(e.getKeyCode() == KeyEvent.VK_D) keyRIGHT = true;
		if(e.getKeyCode() == KeyEvent.VK_W) keyUP = true;
		if(e.getKeyCode() == KeyEvent.VK_S) keyDOWN = true;
		if(e.getKeyCode() == KeyEvent.VK_CONTROL) keyCTRL = true;
		if(e.getKeyCode() == KeyEvent.VK_SHIFT) keySHIFT = true;
		if(e.getKeyCode() == KeyEvent.VK_X) keyX = true;
		if(e.getKeyCode() == KeyEvent.VK_Y) keyY = true;
		if(e.getKeyCode() == KeyEvent.VK_DELETE) PixelBuilder.removeEditTile();
		// keyR latches so a held R rotates and flips the edited tile once per press; any key
		// release clears the latch.
		if(e.getKeyCode() == KeyEvent.VK_R && PixelBuilder.editTile != null && !keyR) {
			PixelBuilder.editTile.rotate();
			PixelBuilder.editTile.flip();
			keyR = true;
		}
	}
	
	public Point getMousePos() {
		// Maps panel pixels to world pixels: with scaleFactor 2, Cam.X 100 and mouse x 30 the
		// result is (30 + 50) * 2 = 160. Cam.X / scaleFactor is integer division, so odd camera
		// offsets lose a pixel.
		return new Point((mousePos.x + Cam.X / Tile.scaleFactor) * Tile.scaleFactor, (mousePos.y + Cam.Y / Tile.scaleFactor) * Tile.scaleFactor);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		keyR = false;
		if(e.getKeyCode() == KeyEvent.VK_A) keyLEFT = false;
		if(e.getKeyCode() == KeyEvent.VK_D) keyRIGHT = false;
		if(e.getKeyCode() == KeyEvent.VK_W) keyUP = false;
		if(e.getKeyCode() == KeyEvent.VK_S) keyDOWN = false;
		if(e.getKeyCode() == KeyEvent.VK_CONTROL) keyCTRL = false;
		if(e.getKeyCode() == KeyEvent.VK_SHIFT) keySHIFT = false;
		if(e.getKeyCode() == KeyEvent.VK_X) keyX = false;
		if(e.getKeyCode() == KeyEvent.VK_Y) keyY = false;
		// createListeners runs for both panels, so each frame holds this listener twice and every
		// release arrives twice. keyZ flips on each call, so exactly one of the two calls for a Z
		// release removes the last added tile.
		keyZ = !keyZ;
		if(e.getKeyCode() == KeyEvent.VK_Z && !keyZ && !PixelBuilder.tileList.isEmpty()) PixelBuilder.tileList.remove(PixelBuilder.tileList.size() - 1);
	}


	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}


	@Override
	public void mouseEntered(MouseEvent e) {
		
	}


	@Override
	public void mouseExited(MouseEvent e) {
		
	}


	@Override
	public void mousePressed(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1) {
			isLeftMBPressed = true;
			SelectionWindowNew.onLeftPress(new Point(e.getX(), e.getY()));
			DrawTool.onLeftPress();
		}
		else if(e.getButton() == MouseEvent.BUTTON3) {
			DrawTool.onRightPress();
		}
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1) {
			isLeftMBPressed = false;
			DrawTool.onLeftRelease();
			PopupTilesToEdit.onLeftRelease();
		}
		// Dragging ends on a release of any button, not only the left one.
		DrawTool.isDragging = false;
	}


	@Override
	public void mouseDragged(MouseEvent e) {
		// DrawTool is told of the drag before mousePos is updated, so it sees the previous
		// position.
		DrawTool.onLeftDrag();
		mousePos.setLocation(e.getX(), e.getY());
	}


	@Override
	public void mouseMoved(MouseEvent e) {
		mousePos.setLocation(e.getX(), e.getY());
		SelectionWindowNew.onMouseMove(new Point(e.getX(), e.getY()));
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if(PixelBuilder.editTile != null) {
			int i = e.getWheelRotation();
			if(keySHIFT) {
				// A step of several notches stops at the bounds, so z stays in 0 to 15. Shift takes
				// priority over the Ctrl resize.
				if(i < 0 && PixelBuilder.editTile.zPlane > 0) {
					PixelBuilder.editTile.zPlane = Math.max(0, PixelBuilder.editTile.zPlane + i);
					SelectionWindowNew.spinnerZPlane.setValue(PixelBuilder.editTile.zPlane);
				} else if(i > 0 && PixelBuilder.editTile.zPlane < 15) {
					PixelBuilder.editTile.zPlane = Math.min(15, PixelBuilder.editTile.zPlane + i);
					SelectionWindowNew.spinnerZPlane.setValue(PixelBuilder.editTile.zPlane);
				}
			} else if(keyCTRL && keyX){
				// Ctrl+X with the wheel changes width in 32-pixel steps, never below 32: width 96
				// with four notches up (-4) gives -32, clamped to 32. Ctrl+Y does the same for
				// height.
				PixelBuilder.editTile.hitbox.setBounds(PixelBuilder.editTile.hitbox.x, PixelBuilder.editTile.hitbox.y, Math.max(32, PixelBuilder.editTile.hitbox.width + 32 * i), PixelBuilder.editTile.hitbox.height);
			}else if(keyCTRL && keyY){
				PixelBuilder.editTile.hitbox.setBounds(PixelBuilder.editTile.hitbox.x, PixelBuilder.editTile.hitbox.y, PixelBuilder.editTile.hitbox.width, Math.max(32, PixelBuilder.editTile.hitbox.height + 32 * i));
			}
		}
	}
}
