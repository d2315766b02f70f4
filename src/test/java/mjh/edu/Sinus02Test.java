/*
 * Each test builds a Main frame on the event thread, lets it settle and works its buttons and
 * sliders through doClick and setValue. picture() paints the centre panel and reads the timing
 * fraction in one event-thread task, so both belong to the same frame. shows() then looks for a
 * colour near a y-up point, scaled by resizeFactor about one of the origins below.
 */
package mjh.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mjh.util.swing.MSlider;
import sinus02.MApplet;
import sinus02.Main;

/**
 * The program's jobs, run through sinus02.Main (or MApplet) as a user runs them; the picture is
 * read where MRootPane's transforms put a dot, a curve or a phasor.
 */
public class Sinus02Test {
	private static final Color U = Color.red, I = new Color(0, 150, 0), P = Color.blue, P1 = new Color(0, 200, 200);
	/**
	 * The phi the tests expect after the phi slider is set to 60.
	 */
	private static final double PHI60 = .6 * Math.PI / 2;

	private JFrame frame;
	private MAnimationRootPane02 root;
	private float fraction;

	@Before
	public void startMain() throws Exception {
		edt(() -> frame = new Main());
		root = (MAnimationRootPane02) frame.getRootPane();
		settle();
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	@Test
	public void mainShowsTheFrame() throws Exception {
		assertEquals("Sinus02", frame.getTitle());
		assertEquals(new Dimension(800, 700), frame.getSize());
		assertTrue(frame.isShowing() && shows(picture(), U, ui(), 0, 105));
	}

	@Test
	public void appletBuildsThePictureInItsHost() throws Exception {
		edt(() -> frame.dispose());
		MApplet applet = new MApplet();
		// The stub answers getParameter with "true" for menuBar, #ffffe0 for background and null
		// otherwise; every other stub method returns null.
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletStub.class }, (proxy, method, args) -> method.getName().equals("getParameter")
						? args[0].equals("menuBar") ? "true" : args[0].equals("background") ? "#ffffe0" : null : null));
		edt(() -> {
			frame = new JFrame();
			frame.add(applet);
			frame.setSize(800, 700);
			applet.init();
			applet.start();
			frame.setVisible(true);
		});
		root = (MAnimationRootPane02) applet.getRootPane();
		settle();
		BufferedImage picture = picture();
		assertTrue(shows(picture, U, ui(), 0, 105));
		// Masking drops the alpha byte, so only the background colour is compared.
		assertEquals(0xffffe0, picture.getRGB(1, 1) & 0xffffff);
		assertEquals("About", root.getJMenuBar().getMenu(0).getItem(0).getText());
		String[][] info = applet.getParameterInfo();
		assertEquals("background menuBar", info[0][0] + " " + info[1][0]);
		click("start");
		// stop halts the timer; start runs it again because the state is still RUNNING after the
		// start click.
		edt(applet::stop);
		assertFalse(root.timer.isRunning());
		edt(applet::start);
		assertTrue(root.timer.isRunning());
	}

	@Test
	public void startPauseAndResetRunTheAnimation() throws Exception {
		// At speed 100 the fraction grows by 100/5000 = 0.02 per 40 ms tick, so a cycle takes 50
		// ticks (about 2 s), and 400 ms reach roughly 0.2.
		edt(() -> root.speedSlider.setValue(100));
		click("start");
		Thread.sleep(400);
		BufferedImage picture = picture();
		assertTrue(fraction > 0 && shows(picture, I, ui(), 300 * fraction, 85 * Math.cos(4 * Math.PI * fraction)));
		// Waits at most 10 s for the fraction to wrap past 1.
		for (int k = 0; k < 100 && !root.firstCycleIsFinished; k++)
			Thread.sleep(100);
		assertTrue(root.firstCycleIsFinished);
		click("pause");
		picture = picture();
		float paused = fraction;
		// After a whole cycle, x = 75 (angle π) and x = 225 (angle 3π) are drawn, where the
		// cosines give -105 and -85.
		assertTrue(shows(picture, U, ui(), 75, -105) && shows(picture, I, ui(), 225, -85));
		Thread.sleep(200);
		picture();
		// While paused, 200 ms pass without a tick, so the fraction stays put.
		assertEquals(paused, fraction, 0);
		click("reset");
		// Reset rebuilds the picture at fraction 0, so the curve beyond x = 0 is gone.
		assertFalse(shows(picture(), U, ui(), 75, -105));
		assertEquals(0, fraction, 0);
	}

	@Test
	public void modesSetPhiAndTheControls() throws Exception {
		String[] modes = { "R", "L", "C" };
		double[] phis = { 0, Math.PI / 2, -Math.PI / 2 };
		for (int k = 0; k < 3; k++) {
			click(modes[k]);
			BufferedImage picture = picture();
			assertTrue(modes[k], shows(picture, I, ui(), 0, 85 * Math.cos(phis[k])));
			assertTrue(modes[k], shows(picture, I, phasors(), 40 * Math.cos(phis[k]), -40 * Math.sin(phis[k])));
			assertFalse(phiSlider().isVisible());
		}
		click("Z moving");
		assertTrue(phiSlider().isVisible());
		// Z moving shows the phi slider, hides the start, pause and reset buttons and the speed
		// slider, and draws the curves whole at once.
		assertFalse(root.controlAnimationPanel.isVisible() || root.speedSlider.isVisible());
		assertTrue(shows(picture(), U, ui(), 75, -105));
	}

	@Test
	public void phiSliderSetsPhiInZ() throws Exception {
		click("Z");
		JSlider slider = phiSlider();
		edt(() -> slider.setValue(60));
		BufferedImage picture = picture();
		assertTrue(shows(picture, I, ui(), 0, 85 * Math.cos(PHI60)));
		assertTrue(shows(picture, I, phasors(), 40 * Math.cos(PHI60), -40 * Math.sin(PHI60)));
		// Truncating phi back to the slider would move it from 58 to 57.
		edt(() -> slider.setValue(58));
		assertEquals(58, slider.getValue());
	}

	@Test
	public void powerAddsTheCurveDotAndArrow() throws Exception {
		click("Z");
		edt(() -> phiSlider().setValue(60));
		click("power");
		double mean = 53 * Math.cos(PHI60);
		BufferedImage picture = picture();
		assertTrue(shows(picture, P, ui(), 0, 2 * mean));
		assertTrue(shows(picture, P, arrows(), mean, 40));
		click("Z moving");
		// At angle PHI60/2 + π of the 4π span, the test expects the power curve at mean + 53.
		assertTrue(shows(picture(), P, ui(), 300 * (PHI60 / 2 + Math.PI) / (4 * Math.PI), mean + 53));
	}

	@Test
	public void powerComponentsGoWithPower() throws Exception {
		click("power components");
		// Choosing power components also selects power, and dropping power drops the components
		// and their P1 curve.
		assertTrue(button("power").isSelected());
		assertTrue(shows(picture(), P1, pGraph(), 0, 2 * 53));
		click("power");
		assertFalse(button("power components").isSelected());
		assertFalse(shows(picture(), P1, pGraph(), 0, 2 * 53));
	}

	@Test
	public void sinus02TxtSetsTheParameters() throws Exception {
		Properties parameters = new Properties();
		parameters.load(Main.class.getResourceAsStream("Sinus02.txt"));
		assertEquals(Color.decode(parameters.getProperty("background")).getRGB(), picture().getRGB(1, 1));
		assertEquals("About", frame.getJMenuBar().getMenu(0).getItem(0).getText());
	}

	@Test
	public void resizingScalesThePicture() throws Exception {
		double initial = root.resizeFactor;
		edt(() -> frame.setSize(1000, 900));
		settle();
		// Larger and smaller frames change resizeFactor, and the scaled U point stays where
		// shows() expects it.
		assertTrue(root.resizeFactor > initial && shows(picture(), U, ui(), 0, 105));
		edt(() -> frame.setSize(600, 500));
		settle();
		assertTrue(root.resizeFactor < initial && shows(picture(), U, ui(), 0, 105));
	}

	/** Runs r on the event thread, then what r queued there. */
	private static void edt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
		EventQueue.invokeAndWait(() -> { });
	}

	private static void settle() throws Exception {
		Thread.sleep(500);
		edt(() -> { });
	}

	private void click(String text) throws Exception {
		AbstractButton button = button(text);
		edt(button::doClick);
	}

	private AbstractButton button(String text) {
		return (AbstractButton) find(root, c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text));
	}

	private JSlider phiSlider() {
		return (JSlider) find(root, c -> c instanceof MSlider);
	}

	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component c : container.getComponents()) {
			// Depth first: a component is tested before its children, and the first match wins.
			Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The picture panel as shown, with the timing fraction it shows. */
	private BufferedImage picture() throws Exception {
		BufferedImage[] picture = new BufferedImage[1];
		edt(() -> {
			// The content pane's CENTER component is the panel that shows the animation image.
			Component panel = ((BorderLayout) root.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
			picture[0] = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			panel.paint(picture[0].getGraphics());
			fraction = root.timingFraction;
		});
		return picture[0];
	}

	/** Whether the colour is within 2 pixels of (x, y) in a y-up space with that origin. */
	private boolean shows(BufferedImage picture, Color color, double[] origin, double x, double y) {
		int px = (int) Math.round(origin[0] + root.resizeFactor * x);
		// Screen y grows downward, hence the minus: with resizeFactor 1 and origin ui() = (33.3,
		// 147.5), the point (0, 105) lands on pixel (33, 43).
		int py = (int) Math.round(origin[1] - root.resizeFactor * y);
		for (int i = px - 2; i <= px + 2; i++)
			for (int j = py - 2; j <= py + 2; j++)
				if (picture.getRGB(i, j) == color.getRGB())
					return true;
		return false;
	}

	// the origins of MRootPane's transforms

	private int scaled(int initial) {
		return (int) (initial * root.resizeFactor);
	}

	private double[] ui() {
		// ui() is scaled(400)/12 across and half of scaled(295) down; pGraph() is the same point
		// one scaled(295) lower.
		return new double[] { scaled(400) / 12d, scaled(295) / 2d };
	}

	private double[] pGraph() {
		return new double[] { scaled(400) / 12d, scaled(295) + scaled(295) / 2d };
	}

	private double[] phasors() {
		return new double[] { scaled(400) + scaled(215) + 20, .4 * scaled(295) };
	}

	private double[] arrows() {
		return new double[] { scaled(400) + scaled(215) / 2, .75 * scaled(295) };
	}
}
