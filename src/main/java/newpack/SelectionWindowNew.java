/*
 * Builds and runs the editor's side panel: a fixed 308x690 always-on-top frame whose absolutely
 * placed controls read and change the shared state in PixelBuilder (editTile, selectedTile,
 * tileList and the four selection-tile lists). The controls write their results to static fields,
 * so other classes can read showoffMode, infoWindow and the buttons without a reference to the
 * panel. tick, called once per tick, repaints the frame, refreshes button enablement and zPlane
 * syncing through buttonLogic, marks active the tiles of the selected tab and updates the
 * description label. paint draws every selection tile over the Swing children, and the static
 * onLeftPress and onMouseMove pass pointer positions to those tiles.
 */
package newpack;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SelectionWindowNew extends JPanel{
	
	private static final long serialVersionUID = -8328500466483943888L;
	
	/**
	 * Main frame that holds the object selection menu.
	 */
	static JFrame f;
	
	/**
	 * One mouse handler is attached both to this panel, through createListeners, and to the tabbed
	 * pane, so a click reaches the same handler wherever it lands.
	 */
	private PixelInput input = new PixelInput();
	public static boolean showoffMode = false;
	public static boolean infoWindow = true;
	public static boolean arrowMode = false;
	public static JButton btnRotate, btnFlip, btnRemove;
	public static JSpinner spinnerZPlane;
	public static JTabbedPane tabbedPane;
	public static JLabel tileDescription;
	
	public static boolean hasSyncedZPlane = false; //Whether the zPlane spinner has been synced with the edit tile
	
	/**
	 * The frame is shown before the controls are added, and with a null layout every control sits
	 * at its absolute bounds, so changing the 308x690 size means moving every control by hand.
	 * Closing the frame does nothing.
	 */
	public SelectionWindowNew(){
		f = new JFrame();  
		f.setResizable(false);
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        f.setTitle("Selection Window"); 
        f.setSize(new Dimension(308, 690));
        f.setAlwaysOnTop(true);
        f.getContentPane().add(this);
        f.setVisible( true ); 
        setSize(new Dimension(308, 690));
        
		setDoubleBuffered(true);
		//setup the mouse listeners for clicking on the menu
		input.createListeners(this);
		setLayout(null);
		
		btnRotate = new JButton("Rotate");
		btnRotate.setEnabled(false);
		// Rotate and Flip call editTile directly; they depend on buttonLogic disabling them
		// whenever editTile is null or lacks canRotate or canMirror.
		btnRotate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PixelBuilder.editTile.rotate();
			}
		});
		btnRotate.setFocusable(false);
		btnRotate.setBounds(109, 550, 81, 23);
		add(btnRotate);
		
		btnFlip = new JButton("Flip");
		btnFlip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PixelBuilder.editTile.flip();
			}
		});
		btnFlip.setFocusable(false);
		btnFlip.setEnabled(false);
		btnFlip.setBounds(201, 550, 81, 23);
		add(btnFlip);
		
		btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(PixelBuilder.editTile != null)
					PixelBuilder.removeEditTile();
			}
		});
		btnRemove.setEnabled(false);
		btnRemove.setFocusable(false);
		btnRemove.setBounds(109, 584, 81, 23);
		add(btnRemove);
		
		spinnerZPlane = new JSpinner();
		spinnerZPlane.setEnabled(false);
		// The zPlane range is 0 to 15 in steps of 1, and the model holds Integer values, which the
		// cast in buttonLogic depends on.
		spinnerZPlane.setModel(new SpinnerNumberModel(0, 0, 15, 1));
		spinnerZPlane.setFocusable(false);
		spinnerZPlane.setBounds(243, 584, 39, 20);
		add(spinnerZPlane);
		
		JLabel lblZplane = new JLabel("zPlane:");
		lblZplane.setFocusable(false);
		lblZplane.setBounds(201, 588, 53, 14);
		add(lblZplane);
		
		// Tab order fixes the indexes that tick tests: 0 Util Blocks, 1 Solid Blocks, 2 Non Solid
		// Blocks, 3 Entities. Inserting or reordering a tab changes which selection list becomes
		// active.
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(0, 0, 294, 467);
		tabbedPane.setFocusable(false);
		// The tabbed pane covers the area where selection tiles are drawn and receives the clicks
		// and mouse moves there, so the same listener is attached to it.
		tabbedPane.addMouseListener(input);
		tabbedPane.addMouseMotionListener(input);
		add(tabbedPane);
		
		JPanel panel_3 = new JPanel();
		panel_3.setFocusable(false);
		tabbedPane.addTab("Util Blocks", null, panel_3, null);
		
		JPanel panel = new JPanel();
		panel.setFocusable(false);
		tabbedPane.addTab("Solid Blocks", null, panel, null);
		panel.setLayout(null);
		
		JPanel panel_1 = new JPanel();
		panel_1.setFocusable(false);
		tabbedPane.addTab("Non Solid Blocks", null, panel_1, null);
		panel_1.setLayout(null);
		
		JPanel panel_2 = new JPanel();
		panel_2.setFocusable(false);
		tabbedPane.addTab("Entities", null, panel_2, null);
		panel_2.setLayout(null);
		
		tileDescription = new JLabel(" ");
		tileDescription.setFont(new Font("Tahoma", Font.BOLD, 14));
		tileDescription.setAutoscrolls(true);
		tileDescription.setBounds(10, 477, 272, 62);
		add(tileDescription);
		
		JCheckBox chckbxShowoffMode = new JCheckBox("Showoff Mode");
		chckbxShowoffMode.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				showoffMode = chckbxShowoffMode.isSelected();
			}
		});
		chckbxShowoffMode.setFocusable(false);
		chckbxShowoffMode.setBounds(6, 550, 97, 20);
		add(chckbxShowoffMode);
		
		JCheckBox chckbxInfoPanel = new JCheckBox("Info Window");
		// setSelected runs before the listener is attached, so no event fires and infoWindow keeps
		// its initial true.
		chckbxInfoPanel.setSelected(true);
		chckbxInfoPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				infoWindow = chckbxInfoPanel.isSelected();
			}
		});
		chckbxInfoPanel.setFocusable(false);
		chckbxInfoPanel.setBounds(6, 570, 97, 20);
		add(chckbxInfoPanel);
		
		JCheckBox chckbxZoom = new JCheckBox("Zoom");
		chckbxZoom.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if(chckbxZoom.isSelected())
					Tile.scaleFactor = 1;
				else Tile.scaleFactor = 2;
			}
		});
		// This runs after the listener is attached, so stateChanged fires once here and
		// Tile.scaleFactor starts at 1; unchecking the box later sets it to 2.
		chckbxZoom.setSelected(true);
		chckbxZoom.setFocusable(false);
		chckbxZoom.setBounds(6, 588, 97, 23);
		add(chckbxZoom);
		
		JButton btnSave = new JButton("Save...");
		btnSave.setFocusable(false);
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, "Save your level files on the internal storage of your mobile device under pixelforce/lvls/myLevels/ in order to play them!");
				
                final JFileChooser chooser = new JFileChooser(PixelBuilder.loadedFile);
				chooser.setSelectedFile(new File(PixelBuilder.loadedFile));
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Old PixelForce Editor Files",
                        "txt");
                FileNameExtensionFilter filter2 = new FileNameExtensionFilter("PixelForce Levels Files",
                        "lvl");
				chooser.addChoosableFileFilter(filter);
				chooser.addChoosableFileFilter(filter2);
				int returnVal = chooser.showSaveDialog(PixelBuilder.f);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// The name's ending picks the format: only an exact, case-sensitive ".txt"
					// goes to the text saver. Any other name, including one with no extension, is
					// written as binary, and a PlayerException from that path is shown in an error
					// dialog instead of propagating.
					if(chooser.getSelectedFile().getName().endsWith(".txt"))
				            	SaveWorld.save(chooser.getSelectedFile());
					else
						try {
							SaveWorld.saveBinary(chooser.getSelectedFile());
						} catch (SaveWorld.PlayerException e2) {
							JOptionPane.showMessageDialog(null, e2.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
						}
				}
			}
		});
		btnSave.setBounds(109, 618, 81, 23);
		add(btnSave);
		
		JButton btnLoad = new JButton("Load...");
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JFileChooser chooser = new JFileChooser(PixelBuilder.loadedFile);

				 FileNameExtensionFilter filter = new FileNameExtensionFilter("Old PixelForce Editor Files",
			                        "txt");
			                FileNameExtensionFilter filter2 = new FileNameExtensionFilter("PixelForce Level Files",
			                        "lvl");

				 chooser.setFileFilter(filter2);

				int returnVal = chooser.showOpenDialog(PixelBuilder.f);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// The same suffix rule as Save applies: only ".txt" is read as text, and every
					// other file is read as binary.
					if(chooser.getSelectedFile().getName().endsWith(".txt"))
				            	LoadWorld.load(chooser.getSelectedFile());
					else
							LoadWorld.loadBinary(chooser.getSelectedFile());
				}
			}
		});
		btnLoad.setFocusable(false);
		btnLoad.setBounds(201, 618, 81, 23);
		add(btnLoad);
		
		JButton btnClearWorld = new JButton("Clear World");
		btnClearWorld.setFocusable(false);
		btnClearWorld.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Empties the placed tiles, drops both the edit tile and the selected tile, then
				// reopens the start window so a world type is chosen again before building.
				PixelBuilder.tileList.clear();
				PixelBuilder.resetEditTile();
				PixelBuilder.selectedTile = null;
				PixelBuilder.startWindow.setVisible(true);
			}
		});
		btnClearWorld.setBounds(6, 618, 89, 23);
		add(btnClearWorld);
        
	}
	public void tick(){
		//sets up button states and the active tab each tick
		f.repaint();
		this.revalidate();
		
	
		buttonLogic();
		
		//update active tabs.
		System.out.println(tabbedPane.getSelectedIndex());
		// Every tile in every list is first reset to inactive, and only the list matching the
		// selected tab is set active; for example, with tab 2 selected only the
		// selectionTilesNonSolid tiles end active.
		for(SelectionTile tile : PixelBuilder.selectionEntities){
			tile.isActive = false;
			if(tabbedPane.getSelectedIndex() == 3)
				tile.isActive = true;
		}
		for(SelectionTile tile : PixelBuilder.selectionTilesNonSolid){
			tile.isActive = false;
			if(tabbedPane.getSelectedIndex() == 2)
				tile.isActive = true;
		}
		for(SelectionTile tile : PixelBuilder.selectionTilesSolid){
			tile.isActive = false;
			if(tabbedPane.getSelectedIndex() == 1)
				tile.isActive = true;
		}
		for(SelectionTile tile : PixelBuilder.selectionTilesUtil){
			tile.isActive = false;
			if(tabbedPane.getSelectedIndex() == 0)
				tile.isActive = true;
		}
		
		//Update the tile info
		if(PixelBuilder.selectedTile != null){
			// Wrapping the description in html tags makes the JLabel render it as HTML, so long
			// text wraps inside the 272x62 bounds. When selectedTile is null the label keeps its
			// last text.
			String html = new StringBuilder("<html>").append(PixelBuilder.selectedTile.description).append("</html>").toString();
			tileDescription.setText(html);
		}
		
	}
	/**
	 * Keeps the zPlane spinner and editTile.zPlane in step. While the tile moves, the flag is
	 * cleared and at once set again, so each call copies the tile's zPlane into the spinner and
	 * the last block writes nothing back. Once the tile stops, the flag stays true and each call
	 * copies the spinner into the tile, so user changes take effect. A null editTile clears the
	 * flag, so a newly picked tile is read first: a tile at zPlane 3 sets the spinner to 3, and
	 * writing 3 back changes nothing.
	 */
	public void buttonLogic(){
		btnRotate.setEnabled(PixelBuilder.editTile != null && PixelBuilder.editTile.canRotate);
		btnFlip.setEnabled(PixelBuilder.editTile != null && PixelBuilder.editTile.canMirror);
		btnRemove.setEnabled(PixelBuilder.editTile != null);
		spinnerZPlane.setEnabled(PixelBuilder.editTile != null);
		
		if(PixelBuilder.editTile != null && PixelBuilder.editTile.isMoving)
			hasSyncedZPlane = false;
		
		if(PixelBuilder.editTile != null && !hasSyncedZPlane){
			hasSyncedZPlane = true;
			spinnerZPlane.setValue(PixelBuilder.editTile.zPlane);
		}else if(PixelBuilder.editTile == null){
			hasSyncedZPlane = false;
		}
		
		// hasSyncedZPlane is true only while editTile is non-null (it is cleared above when
		// null), so editTile can be dereferenced here.
		if(hasSyncedZPlane && !PixelBuilder.editTile.isMoving){
			PixelBuilder.editTile.zPlane = (Integer) spinnerZPlane.getValue();
		}
	}
	@Override
	public void paint(Graphics g) {
		
		// super.paint draws the panel and its children first, so the selection tiles are drawn on
		// top of the tabbed pane rather than covered by it.
		super.paint(g);
        drawSelectionTiles(g);
      
    }
	
	/**
	 * Handle the left mouse button being pressed.
	 */
	public static void onLeftPress(Point point) {
		//This method mainly detects a left click on a tile
		if(point.x < (600) && point.x > 0 && f.hasFocus()){
			// Only clicks whose x lies strictly between 0 and 600 while the frame has focus reach
			// the tiles. Every list is checked, not just the list whose tab is shown.
			for(SelectionTile tile : PixelBuilder.selectionTilesUtil){
				tile.checkIfSelected(point);
			}
			for(SelectionTile tile : PixelBuilder.selectionTilesSolid){
				tile.checkIfSelected(point);
			}
			for(SelectionTile tile : PixelBuilder.selectionTilesNonSolid){
				tile.checkIfSelected(point);
			}
			for(SelectionTile tile : PixelBuilder.selectionEntities){
				tile.checkIfSelected(point);
			}

		}else{
			return;
		}
		
	}
	
	public static void onMouseMove(Point point) {
		// Hover is checked only against the solid tiles; the other three lists get no
		// checkIfMouseOver calls.
		for(SelectionTile tile : PixelBuilder.selectionTilesSolid){
			tile.checkIfMouseOver(point);
		}
	}
	private void drawSelectionTiles(Graphics g){
		
		for(SelectionTile tile : PixelBuilder.selectionTilesUtil){
			tile.draw(g);
		}
		for(SelectionTile tile : PixelBuilder.selectionTilesSolid){
			tile.draw(g);
		}
		for(SelectionTile tile : PixelBuilder.selectionTilesNonSolid){
			tile.draw(g);
		}
		for(SelectionTile tile : PixelBuilder.selectionEntities){
			tile.draw(g);
		}
	}
    
}
