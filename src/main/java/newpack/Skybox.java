package newpack;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Holds the skybox image for the current world type.
 */
public class Skybox {
	/**
	 * All the eligible skybox images.
	 */
	public static String[] skyboxNames = {"skybox/skyboxDesert", "skybox/skyboxSnow", "skybox/skyboxFactory"};
	
	/**
	 * The skybox Image
	 */
	public static Image skybox;
	
	/**
	 * Call after updating WORLD_TYPE
	 */
	public static void updateSkybox(){
		// WORLD_TYPE must be 0 to 2 and index this array, or it throws
		// ArrayIndexOutOfBoundsException. The image is scaled to SCREEN_X by SCREEN_Y with default
		// hints.
		skybox = new ImageIcon(Skybox.class.getClassLoader().getResource(skyboxNames[PixelBuilder.WORLD_TYPE] + ".png")).getImage().getScaledInstance(PixelBuilder.SCREEN_X, PixelBuilder.SCREEN_Y, 0);
	}
	
	public static void draw(Graphics g){
		// skybox stays null until updateSkybox() has run.
		g.drawImage(skybox, 0, 0, PixelBuilder.obs);
	}
}
