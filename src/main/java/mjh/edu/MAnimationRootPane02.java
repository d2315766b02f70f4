package mjh.edu;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.Timer;

import mjh.util.swing.MTogglePanel;

/**
 * Root pane of an animation for a stand-alone frame or an applet. A cycle runs the timing fraction
 * from 0 to 1: the subclass draws the fixed part once on the basic image, adds to it for each
 * fraction, and draws the moving part on a copy that is shown.
 */
public abstract class MAnimationRootPane02 extends JRootPane {
	protected String title;
	protected String propertiesFileString;
	protected String[][] parameterInfo;
	protected String aboutString;
	protected String aboutTitle;
	protected int initialImageWidth, initialImageHeight;
	protected int frameWidth, frameHeight;
	protected int speedSliderOrientation;
	protected boolean controlAnimationPanelIsVertical;

	protected double resizeFactor = 1;
	protected int fontSize = 18;

	protected String chosenButtonString;
	protected MTogglePanel selectAnimationPanel;
	protected MControlAnimationPanel02 controlAnimationPanel;
	protected int state = MControlAnimationPanel02.RESET;
	protected JSlider speedSlider;
	protected boolean firstCycleIsFinished;

	/** Builds the chosen animation anew at fraction 0. */
	protected Runnable newAnimationTask = this::newAnimation;

	private Color background;
	private Properties properties = new Properties();
	private BufferedImage basicImage, image;
	float timingFraction;
	Timer timer = new Timer(40, e -> nextFrame());

	private JPanel imagePanel = new JPanel() {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(image, 0, 0, null);
		}
	};

	protected void firstInitializations() {
	}

	protected void initComponents() {
		getContentPane().add(imagePanel, BorderLayout.CENTER);
		controlAnimationPanel = new MControlAnimationPanel02(controlAnimationPanelIsVertical, timer, e -> {
			state = controlAnimationPanel.getState();
			if (state == MControlAnimationPanel02.RUNNING)
				startAnimationAction();
			else if (state == MControlAnimationPanel02.RESET)
				newAnimationTask.run();
		});
		// A cycle takes 100 ticks of 40 ms at the middle value.
		speedSlider = new JSlider(speedSliderOrientation, 1, 100, 50);
	}

	protected abstract void processSize();

	protected abstract void processColors();

	protected abstract void initChosenAnimation();

	protected abstract void drawBasicImage(Graphics2D g2D);

	protected abstract void drawOnBasicImage(Graphics2D g2D, float timingFraction);

	/** Draws on a copy of the basic image and disposes g2D. */
	protected abstract void drawForTimingFraction(Graphics2D g2D, float timingFraction);

	protected abstract void startAnimationAction();

	public void init() {
		firstInitializations();
		initComponents();
		for (Component button : selectAnimationPanel.getComponents())
			((AbstractButton) button).addActionListener(e -> {
				controlAnimationPanel.reset();
				state = controlAnimationPanel.getState();
				newAnimationTask.run();
			});

		if (!(getParent() instanceof Applet))
			try (InputStream in = getClass().getResourceAsStream(propertiesFileString)) {
				properties.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		String color = getParameter("background");
		background = color == null ? getBackground() : Color.decode(color);
		if ("true".equals(getParameter("menuBar"))) {
			JMenu menu = new JMenu("Help");
			menu.add("About").addActionListener(e -> JOptionPane.showMessageDialog(this, "<html>" + aboutString,
					aboutTitle, JOptionPane.INFORMATION_MESSAGE));
			setJMenuBar(new JMenuBar());
			getJMenuBar().add(menu);
		}

		processSize();
		processColors();
		newAnimationTask.run();

		imagePanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resizeFactor = Math.min(imagePanel.getWidth() / (double) initialImageWidth,
						imagePanel.getHeight() / (double) initialImageHeight);
				processSize();
				newAnimationTask.run();
			}
		});

		if (getParent() instanceof JFrame) {
			JFrame frame = (JFrame) getParent();
			frame.setTitle(title);
			frame.setSize(frameWidth, frameHeight);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		}
	}

	/** Runs the animation again if it was running when stop() came. */
	public void start() {
		if (state == MControlAnimationPanel02.RUNNING)
			timer.start();
	}

	public void stop() {
		timer.stop();
	}

	public String[][] getParameterInfo() {
		return parameterInfo;
	}

	/** A parameter of the applet that holds this root pane, else of the properties file. */
	private String getParameter(String name) {
		if (getParent() instanceof Applet)
			return ((Applet) getParent()).getParameter(name);
		return properties.getProperty(name);
	}

	private void newAnimation() {
		initChosenAnimation();
		basicImage = new BufferedImage((int) (initialImageWidth * resizeFactor),
				(int) (initialImageHeight * resizeFactor), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = basicImage.createGraphics();
		g2D.setColor(background);
		g2D.fillRect(0, 0, basicImage.getWidth(), basicImage.getHeight());
		drawBasicImage(g2D);
		g2D.dispose();
		timingFraction = 0;
		firstCycleIsFinished = false;
		drawFrame();
	}

	/** The fraction runs up to 1 so that the first cycle draws the whole curves. */
	private void nextFrame() {
		if (timingFraction >= 1) {
			timingFraction = 0;
			firstCycleIsFinished = true;
		}
		else
			timingFraction = Math.min(1, timingFraction + speedSlider.getValue() / 5000f);
		drawFrame();
	}

	private void drawFrame() {
		// At fraction 0 drawForTimingFraction sets the values that the next segment starts at.
		if (timingFraction > 0) {
			Graphics2D g2D = basicImage.createGraphics();
			drawOnBasicImage(g2D, timingFraction);
			g2D.dispose();
		}
		BufferedImage copy = new BufferedImage(basicImage.getColorModel(), basicImage.copyData(null), false, null);
		drawForTimingFraction(copy.createGraphics(), timingFraction);
		image = copy;
		imagePanel.repaint();
	}
}
