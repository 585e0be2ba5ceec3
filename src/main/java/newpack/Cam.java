/*
 * Moves the editor camera position X,Y by CAM_SPEED on each call for every held direction flag,
 * then clamps it to 0..96000 horizontally and 0..7680 vertically.
 */
package newpack;

public class Cam {
	
	private static final int MIN_X = 0;
	private static final int MIN_Y = 0;
	
	private static final int MAX_X = 96000;
	private static final int MAX_Y = 7680;
	
	public static final int CAM_SPEED_DEFAULT = 32;
	public static final int CAM_SPEED_FAST = CAM_SPEED_DEFAULT * 2;
	
	public static int CAM_SPEED = CAM_SPEED_DEFAULT;
	
	public static int X,Y;
	
	public static void doMovement() {
		
		if(PixelInput.keyLEFT) {
			X -= CAM_SPEED;
		}
		if(PixelInput.keyDOWN) {
			Y += CAM_SPEED;
		}
		if(PixelInput.keyRIGHT) {
			X += CAM_SPEED;
		}
		if(PixelInput.keyUP) {
			Y -= CAM_SPEED;
		}
		
		// Clamping after all moves stops a step at the edge, so X=16 moving left by 32 becomes 0.
		X = Math.max(MIN_X, X);
		Y = Math.max(MIN_Y, Y);
		
		X = Math.min(X, MAX_X);
		Y = Math.min(Y, MAX_Y);	
	}

}
