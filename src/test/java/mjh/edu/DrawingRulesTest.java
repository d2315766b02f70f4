package mjh.edu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.Test;

import atp.MHotEqn;
import mjh.graphics.MArrow02;

/**
 * The drawing rules the picture rests on, in transforms with y up as MRootPane uses them.
 */
public class DrawingRulesTest {
	private static final AffineTransform Y_UP = new AffineTransform(1, 0, 0, -1, 50, 50);

	@Test
	public void hotEqnStandsUprightWithItsAlignedPartAtThePoint() {
		BufferedImage upright = image(new AffineTransform(), g -> draw(g, 50, 50, MHotEqn.RIGHT, MHotEqn.UPPER));
		BufferedImage inYUp = image(Y_UP, g -> draw(g, 0, 0, MHotEqn.RIGHT, MHotEqn.UPPER));
		assertArrayEquals(upright.getRGB(0, 0, 100, 100, null, 0, 100), inYUp.getRGB(0, 0, 100, 100, null, 0, 100));
		Rectangle rightUpper = ink(inYUp);
		assertTrue(rightUpper.getMaxX() <= 50 && rightUpper.y >= 50);
		Rectangle centreLower = ink(image(Y_UP, g -> draw(g, 0, 0, MHotEqn.CENTRE, MHotEqn.LOWER)));
		assertTrue(centreLower.x < 50 && centreLower.getMaxX() > 50 && centreLower.getMaxY() <= 50);
		// In line with text: the left end at the point and p's descender below it; scaled twice.
		Rectangle inLine = ink(image(new AffineTransform(2, 0, 0, -2, 50, 50),
				g -> MHotEqn.draw("p", 20, Color.black, g, 0, 0)));
		assertTrue(inLine.x >= 50 && inLine.y < 50 && inLine.getMaxY() > 50);
		assertTrue(inLine.width >= 2 * rightUpper.width - 2);
	}

	@Test
	public void cosinusSamplesOffsetPlusAmpCosFromStartToN() {
		// y = 50 + 40·cos(k·π/4 - π/2) at x = 10·k, k = 2..8, drawn with y up from the bottom edge.
		BufferedImage image = image(new AffineTransform(1, 0, 0, -1, 0, 100),
				g -> new Cosinus02(40, -Math.PI / 2, 10, Math.PI / 4, 2, 8, 50, Color.red).drawAll(g));
		assertEquals(new Rectangle(20, 10, 61, 81), ink(image));
		assertTrue(ink(image.getSubimage(19, 0, 3, 100)).getMaxY() <= 13);
	}

	@Test
	public void arcArrowHeadPointsTheWayTheArcRuns() {
		// Both arcs end at angle 0, at (30, 0): counter-clockwise from -1 the head points up.
		BufferedImage up = image(Y_UP, g -> MArrow02.drawArcArrow(0, 0, 30, -1, 0, Color.black, g));
		BufferedImage down = image(Y_UP, g -> MArrow02.drawArcArrow(0, 0, 30, 1, 0, Color.black, g));
		assertEquals(Color.black.getRGB(), up.getRGB(81, 55));
		assertEquals(Color.white.getRGB(), up.getRGB(81, 45));
		assertEquals(Color.black.getRGB(), down.getRGB(81, 45));
		assertEquals(Color.white.getRGB(), down.getRGB(81, 55));
	}

	private static void draw(Graphics2D g, double x, double y, int hAlign, int vAlign) {
		MHotEqn.draw("p", 20, Color.black, g, x, y, hAlign, vAlign);
	}

	/** A white 100 × 100 image, drawn on in the transform. */
	private static BufferedImage image(AffineTransform at, Consumer<Graphics2D> drawing) {
		MHotEqn.drawBox = false;
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 100);
		g.setTransform(at);
		drawing.accept(g);
		return image;
	}

	/** The bounds of what is not white. */
	private static Rectangle ink(BufferedImage image) {
		Rectangle ink = null;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != Color.white.getRGB())
					ink = ink == null ? new Rectangle(x, y, 1, 1) : ink.union(new Rectangle(x, y, 1, 1));
		return ink;
	}
}
