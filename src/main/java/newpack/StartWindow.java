/*
 * Shows the opening 446x160 always-on-top frame, where the user either starts a new desert, snow
 * or factory world or loads a saved level; after either choice the frame hides itself. Each create
 * button sets PixelBuilder.WORLD_TYPE first and only then refreshes the skybox and assets, because
 * Skybox.updateSkybox indexes skyboxNames by WORLD_TYPE and Assets.load receives it. The load
 * button picks a reader by file suffix and sets no world type or skybox itself.
 */
package newpack;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The initial window that allows the
 * user to pick what kind of world they wish to make.
 * 
 * desert = 0;
 * snow = 1;
 * factory = 2;
 */
public class StartWindow extends JFrame {

	private static final long serialVersionUID = -7703172340713497787L;

	public StartWindow(){
		setSize(new Dimension(446, 160));
		setTitle("PixelBuilder");
		setResizable(false);
		setAlwaysOnTop(true);
		getContentPane().setLayout(null);
		
		JLabel lblWhatWouldYou = new JLabel("What would you like to do?");
		lblWhatWouldYou.setBounds(160, 11, 166, 14);
		getContentPane().add(lblWhatWouldYou);
		
		JButton btnCreateDesertWorld = new JButton("Create Desert World");
		btnCreateDesertWorld.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// WORLD_TYPE must be assigned before updateSkybox; in the other order the skybox
				// would be built for the previous type.
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_DESERT;
				Skybox.updateSkybox();
				Assets.load(PixelBuilder.WORLD_TYPE);
				StartWindow.this.setVisible(false);
			}
		});
		btnCreateDesertWorld.setBounds(57, 44, 172, 23);
		getContentPane().add(btnCreateDesertWorld);
		
		JButton btnCreateSnowWorld = new JButton("Create Snow World");
		btnCreateSnowWorld.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_SNOW;
				Skybox.updateSkybox();
				Assets.load(PixelBuilder.WORLD_TYPE);
				StartWindow.this.setVisible(false);
			}
		});
		btnCreateSnowWorld.setBounds(239, 44, 166, 23);
		getContentPane().add(btnCreateSnowWorld);
		
		JButton btnNewButton = new JButton("Load World...");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JFileChooser chooser = new JFileChooser();
				 FileNameExtensionFilter filter = new FileNameExtensionFilter("Old PixelForce Editor Files",
			                        "txt");
			                FileNameExtensionFilter filter2 = new FileNameExtensionFilter("PixelForce Level Files",
			                        "lvl");

				 chooser.addChoosableFileFilter(filter);
				 chooser.addChoosableFileFilter(filter2);

				int returnVal = chooser.showOpenDialog(PixelBuilder.f);
				// Cancelling returns before setVisible(false), so the start window stays open. An
				// approved file ending exactly in ".txt" goes to the text loader, and any other
				// file goes to the binary loader.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if(chooser.getSelectedFile().getName().endsWith(".txt"))
				            	LoadWorld.load(chooser.getSelectedFile());
					else
							LoadWorld.loadBinary(chooser.getSelectedFile());
				} else {
					return;//Cancelled
				}
				StartWindow.this.setVisible(false);
								
			}
		});
		btnNewButton.setBounds(57, 78, 172, 23);
		getContentPane().add(btnNewButton);
		
		JButton btnNewButton_1 = new JButton("Create Factory Level");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_FACTORY;
				Skybox.updateSkybox();
				Assets.load(PixelBuilder.WORLD_TYPE);
				StartWindow.this.setVisible(false);
			}
		});
		btnNewButton_1.setBounds(239, 78, 166, 23);
		getContentPane().add(btnNewButton_1);
	}
	
}
