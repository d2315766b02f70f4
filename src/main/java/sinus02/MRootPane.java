/*
 * Animates an AC source feeding a resistor, inductor, capacitor or mixed load, plotting voltage u,
 * current i and, when toggled, power p and its parts p1 and p2 beside a circuit diagram, a phasor
 * diagram and formulas. The phase angle phi, the two power flags and the selected mode string are
 * shared by every drawing hook. initChosenAnimation derives phi and the precomputed curves from
 * the mode, drawBasicImage paints the static parts, and the per-frame hooks compute the current
 * point. drawForTimingFraction saves that point so the next drawOnBasicImage can extend each trace
 * by one segment.
 */
package sinus02;

import atp.MHotEqn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mjh.edu.Cosinus02;
import mjh.edu.ElectricDiagram02;
import mjh.edu.MAnimationRootPane02;
import mjh.graphics.MArrow02;
import mjh.util.Debug;
import mjh.util.MPhasor02;
import mjh.util.swing.MGridBagPanel;
import mjh.util.swing.MSlider;
import mjh.util.swing.MToggleButton;
import mjh.util.swing.MTogglePanel;

/**
 * Receives the phi slider's change events and the toggle buttons' action commands; actionPerformed
 * acts only on "power" and "power components".
 */
public class MRootPane extends MAnimationRootPane02 implements ChangeListener, ActionListener {
	private JToggleButton powerButton;
	private JToggleButton powerComponentsButton;

	private JSlider phiSlider;

	// local drawing objects
	
	private MPhasor02 uPhasor02, iPhasor02;

	// local transforms

	private AffineTransform atUI;
	/**
	 * Each transform maps one panel's model coordinates onto the image, scaled by resizeFactor
	 * and, except for atEquations, with y pointing up.
	 */
	private AffineTransform atP;
	private AffineTransform atPhasors;
	private AffineTransform atDiagram;
	private AffineTransform atEquations;
	private AffineTransform atArrows;

	// parameters influencing sizes

	protected int wLeftInitial = 400;
	/**
	 * Unscaled column widths (curves, diagram and arrows, phasors) and row heights (u/i plot,
	 * p1/p2 plot); processSize multiplies them by resizeFactor.
	 */
	protected int wMiddleInitial = 215;
	protected int wRightInitial = 175;
	protected int hUpperInitial = 295;
	protected int hLowerInitial = 295;
	/**
	 * Scaled upper-row height, set in processSize and kept as a field, unlike the other scaled
	 * sizes.
	 */
	protected int hUpper;

	/**
	 * Phase angle of the current in radians, kept in -π/2..π/2; the default of 1 is the Z position
	 * at slider value 64.
	 */
	private double phi = 1;

	/**
	 * Fixed 36-unit arrow, from -18 to 18, shown with the p label in the circuit diagram when
	 * power is on.
	 */
	private MArrow02 arrowP;

	private MArrow02 pArrow02, p1Arrow02, p2Arrow02;

	private MHotEqn pMJHHotEqn;

	// waves

	private Cosinus02 uCurve, iCurve, pCurve, p1Curve, p2Curve;

	/**
	 * Every Cosinus02 gets xMax / nMax and an angle step of 4π / nMax, e.g. 300 / 80 = 3.75; the
	 * per-frame traces likewise cover 4π, two periods of u, over x = 0..300.
	 */
	private int nMax = 80;

	// the electric diagram
	private ElectricDiagram02 diagram;
	/**
	 * Half width and half height of the circuit loop in atDiagram coordinates; the source sits on
	 * the left side at -diagramW, the load on the right at diagramW.
	 */
	private double diagramW = 70;
	private double diagramH = 50;

	/**
	 * Radius of the moving dots drawn in drawForTimingFraction.
	 */
	private float rDot = 3;
	private Color uColor = Color.red;
	private Color iColor = new Color(0, 150, 0);
	private Color pColor = Color.blue;
	private Color p1Color = new Color(0, 200, 200);
	private Color p2Color = new Color(128, 102, 138);

	private boolean power = false;
	private boolean powerComponents = false;

	/**
	 * Peak values of u and i in plot units; factorPhasor scales them into phasor lengths.
	 */
	private float uAmp = 105;
	private float iAmp = 85;
	private float factorPhasor = 1;

	/**
	 * Axis extents shared by the u/i plot and the p1/p2 plot; the time axis runs to 1.05 × xMax.
	 */
	private float yMax = 125;
	private float yMin = -110;
	private float xMin = 0;
	private float xMax = 300;

	/**
	 * Amplitude of every power term: P = ui cos phi, Q = ui sin phi, and p swings by ui around P;
	 * e.g. phi = 1 gives P ≈ 53 × 0.540 ≈ 28.6.
	 */
	private float ui = 53;
	
	private boolean testGreek = false;
	private float pi = (float) Math.PI;

	/**
	 * Current point values written by the per-frame hooks, plus the previous point (the Old
	 * fields) that drawOnBasicImage joins to the current one.
	 */
	private float xOld, uOld, iOld, x, u, i, p, p1, p2, pOld, p1Old, p2Old, P, Q;

	@Override
    protected void firstInitializations() {
		super.firstInitializations();

		title = "Sinus02";

		propertiesFileString = "Sinus02.txt";
		parameterInfo = new String[][] { { "background", "String", "background color" },
				{ "menuBar", "boolean", "show a menu bar" } };

		String s = "courseware." + "example";
		aboutString = "Jan Jansen<br>" + "2006-10-08<br>" + "<a href=http://" + s + ">" + s + "</a>";
		aboutTitle = "Elektrische Omzettingen";

		// The image holds the three columns and two rows: 400 + 215 + 175 = 790 wide by 295 + 295
		// = 590 high.
		initialImageWidth = wLeftInitial + wMiddleInitial + wRightInitial;
		initialImageHeight = hUpperInitial + hLowerInitial;

		frameWidth = 800;
		frameHeight = 700;

		// drawBox is static, so this setting affects every MHotEqn drawing, not only this pane's.
		MHotEqn.drawBox = false;

		speedSliderOrientation = JSlider.HORIZONTAL;

		controlAnimationPanelIsVertical = false;
	}

	/**
	 * Rebuilds all transforms from resizeFactor; the u/i origin lies at a twelfth of the left
	 * column and half the upper row, e.g. about (33.3, 147.5) at resizeFactor 1.
	 */
	@Override
    protected void processSize() {
		int wLeft = (int) (wLeftInitial * resizeFactor);
		int wMiddle = (int) (wMiddleInitial * resizeFactor);
		int wRight = (int) (wRightInitial * resizeFactor);
		hUpper = (int) (hUpperInitial * resizeFactor);
		int hLower = (int) (hLowerInitial * resizeFactor);

		atUI = new AffineTransform(resizeFactor, 0, 0, -resizeFactor, wLeft / 12d, hUpper / 2d);
		atP = new AffineTransform(resizeFactor, 0, 0, -resizeFactor, wLeft / 12d, hUpper + hLower / 2d);
		atDiagram = new AffineTransform(resizeFactor, 0, 0, -resizeFactor, wLeft + wMiddle / 2, .32 * hUpper);
		// The diagram is built with atDiagram, so it is recreated together with that transform.
		diagram = new ElectricDiagram02(atDiagram, 30);
		atPhasors = new AffineTransform(resizeFactor, 0, 0, -resizeFactor, wLeft + wMiddle + 20, .4 * hUpper);
		atEquations = new AffineTransform(resizeFactor, 0, 0, resizeFactor, .9 * wLeft, .95 * hUpper);
		atArrows = new AffineTransform(resizeFactor, 0, 0, -resizeFactor, wLeft + wMiddle / 2, .75 * hUpper);
	}

	/**
	 * Recreates the objects that carry colors and fontSize; objects that depend on phi are built
	 * or reset in initChosenAnimation instead.
	 */
	@Override
    protected void processColors() {

		// u has phase 0, so its curve does not depend on the mode and can be built here.
		uCurve = new Cosinus02(uAmp, 0, xMax / nMax, 4 * Math.PI / nMax, 0, nMax, uColor);

		arrowP = new MArrow02(-18, 0, 18, 0, pColor, MArrow02.HORIZONTAL);
		pMJHHotEqn = new MHotEqn("p", fontSize, pColor);

		// vectors
		
		uPhasor02 = new MPhasor02(0,0,uAmp*factorPhasor,0,"\\underline{U}",fontSize,uColor);
		iPhasor02 = new MPhasor02(0,0,iAmp*factorPhasor,0,"\\underline{I}",fontSize,iColor);
		
		// arrows
		pArrow02 = new MArrow02(0, 40, 0, 0, pColor, MArrow02.HORIZONTAL);
		// Start heights of 40, 20 and 0 keep the p, p1 and p2 arrows on separate rows in atArrows;
		// drawForTimingFraction sets them each frame from p, p1 and p2.
		p1Arrow02 = new MArrow02(0, 20, 0, 0, p1Color, MArrow02.HORIZONTAL);
		p2Arrow02 = new MArrow02(0, 0, 0, 0, p2Color, MArrow02.HORIZONTAL);
	}

	@Override
    protected void initChosenAnimation() {
		chosenButtonString = selectAnimationPanel.getSelectionString();
		// Only Z and Z moving show the phi slider; Z moving draws whole curves, so it hides the
		// step controls and the speed slider.
		phiSlider.setVisible(chosenButtonString.equals("Z") || chosenButtonString.equals("Z moving"));
		controlAnimationPanel.setVisible(!chosenButtonString.equals("Z moving"));
        speedSlider.setVisible(!chosenButtonString.equals("Z moving"));
		// R, L and C pin phi to 0, π/2 and -π/2 and place the current phasor directly; the current
		// lags u by phi, so its phasor sits at angle -phi, e.g. L points straight down at (0,
		// -iAmp).
		if (chosenButtonString.equals("R")){
			phi = 0;
			iPhasor02.set(iAmp*factorPhasor, 0);
		}
		else if (chosenButtonString.equals("L")){
			phi = Math.PI / 2;
			iPhasor02.set(0,-iAmp*factorPhasor);
		}
		else if (chosenButtonString.equals("C")){
			phi = -Math.PI / 2;
			iPhasor02.set(0,iAmp*factorPhasor);
		}
		else {               // Z
			// Maps phi onto the slider range -100..100, e.g. phi = 1 gives 64; rounded, since
			// truncating would move the slider off the value that set phi.
			phiSlider.setValue((int) Math.round(phi / (Math.PI / 2) * 100));
			iPhasor02.setPolar(iAmp*factorPhasor,-phi);
		}

		// Phase -phi matches the per-frame value i = iAmp cos(angle - phi).
		iCurve = new Cosinus02(iAmp, -phi, xMax / nMax, 4 * Math.PI / nMax, 0, nMax, iColor);
		// Power curves use twice the angle step, 8π / nMax, because p contains cos(2ωt - phi); P
		// is passed too, matching the per-frame p = P + ui cos(2ωt - phi). With phi = π/2, P is 0,
		// so p1 stays at 0 and all the swing is in p2.
		if (power) {
			double P = ui * Math.cos(phi);
			pCurve = new Cosinus02(ui, -phi, xMax / nMax, 8 * Math.PI / nMax, 0, nMax, P, pColor);
			if (powerComponents) {
				double Q = ui * Math.sin(phi);
				p1Curve = new Cosinus02(P, 0, xMax / nMax, 8 * Math.PI / nMax, 0, nMax, P, p1Color);
				// p2 = Q sin(2ωt) is written as a cosine with phase -π/2.
				p2Curve = new Cosinus02(Q, -Math.PI / 2, xMax / nMax, 8 * Math.PI / nMax, 0, nMax, p2Color);
			}
		}
	}

	@Override
    protected void drawBasicImage(Graphics2D g2D) {
		g2D.setColor(Color.black);

		g2D.setTransform(atUI);
		MArrow02.draw(xMin, 0, xMax * 1.05, 0, Color.black, MArrow02.HORIZONTAL, g2D);
		MHotEqn.draw("t", fontSize, Color.black, g2D, xMax * 1.03, -5, MHotEqn.RIGHT, MHotEqn.UPPER);

		MArrow02.draw(0, yMin, 0, yMax, Color.black, MArrow02.VERTICAL, g2D);

		MHotEqn.draw("u", fontSize, uColor, g2D, -15, yMax + 7, MHotEqn.CENTRE, MHotEqn.UPPER);
		MHotEqn.draw("i", fontSize, iColor, g2D, -15, yMax - 12, MHotEqn.CENTRE, MHotEqn.UPPER);
		if (power)
			MHotEqn.draw("p", fontSize, pColor, g2D, -15, yMax - 31, MHotEqn.CENTRE, MHotEqn.UPPER);

		// Only Z moving draws whole curves here; the other modes build the traces segment by
		// segment in drawOnBasicImage.
		if (chosenButtonString.equals("Z moving")) {
			uCurve.drawAll(g2D);
			iCurve.drawAll(g2D);
			if (power)
				pCurve.drawAll(g2D);
		}

		g2D.setTransform(atDiagram);
		g2D.setColor(Color.black);
		diagram.drawVoltageSource(g2D, -diagramW, -diagramH, -diagramW, diagramH, uColor, "u");
		diagram.drawCurrent(g2D, -diagramW, diagramH, diagramW, diagramH, iColor, "i");
		diagram.drawLine(g2D, -diagramW, -diagramH, diagramW, -diagramH);
		// Tolerances decide the load: |phi| < 0.0001 gives a lone resistor, and beyond ±1.57, just
		// under π/2 ≈ 1.5708, a lone inductor or capacitor. In between, a resistor sits above an
		// inductor for positive phi or a capacitor for negative phi. E.g. slider 100 gives phi ≈
		// 1.5708, a lone inductor; slider 99 gives 1.555, a resistor and an inductor.
		if (phi > -.0001 && phi < .0001)
			diagram.drawResistor(g2D, diagramW, diagramH, diagramW, -diagramH);
		else if (phi > 1.57)
			diagram.drawInductor(g2D, diagramW, diagramH, diagramW, -diagramH);
		else if (phi < -1.57)
			diagram.drawCapacitor(g2D, diagramW, diagramH, diagramW, -diagramH);
		else {
			if (phi >= .0001 && phi <= 1.57) {
				diagram.drawResistor(g2D, diagramW, diagramH, diagramW, 0);
				diagram.drawInductor(g2D, diagramW, 0, diagramW, -diagramH);
			}
			else {
				if (phi >= -1.57 && phi <= -.0001) {
					diagram.drawResistor(g2D, diagramW, diagramH, diagramW, 0);
					diagram.drawCapacitor(g2D, diagramW, 0, diagramW, -diagramH);
				}
			}
		}

		if (power) {
			g2D.setTransform(atDiagram);
			arrowP.draw(g2D);
			pMJHHotEqn.draw(g2D, 0, 3, MHotEqn.CENTRE, MHotEqn.LOWER);
		}

		g2D.setTransform(atPhasors);
		uPhasor02.draw(g2D);
		if (phi >= 0) {
			MHotEqn.draw("\\varphi", fontSize, Color.BLACK, g2D, .8 * iAmp*factorPhasor, 5, MHotEqn.CENTRE, MHotEqn.LOWER);
		}
		else {
			MHotEqn.draw("\\varphi", fontSize, Color.BLACK, g2D, .8 * iAmp*factorPhasor, 0, MHotEqn.CENTRE, MHotEqn.UPPER);
		}
		MArrow02.drawArcArrow(0, 0, .8 * iAmp*factorPhasor, -phi, 0, Color.BLACK, g2D);
		iPhasor02.draw(g2D);
		// The lower-row p1/p2 axes appear only with power components on; their curves too are
		// drawn whole only in Z moving.
		if (powerComponents) {
			g2D.setTransform(atP);
			MArrow02.draw(xMin, 0, xMax * 1.05, 0, Color.black, MArrow02.HORIZONTAL, g2D);
			MHotEqn.draw("t", fontSize, Color.black, g2D, xMax * 1.03, -5, MHotEqn.RIGHT, MHotEqn.UPPER);
			MArrow02.draw(0, yMin, 0, yMax, Color.black, MArrow02.VERTICAL, g2D);
			MHotEqn.draw("p_1", fontSize, p1Color, g2D, -5, yMax - 1, MHotEqn.RIGHT, MHotEqn.UPPER);
			MHotEqn.draw("p_2", fontSize, p2Color, g2D, -5, yMax - 21, MHotEqn.RIGHT, MHotEqn.UPPER);
			if (chosenButtonString.equals("Z moving")) {
				p1Curve.drawAll(g2D);
				p2Curve.drawAll(g2D);
			}
		}

		// atEquations keeps y pointing down, so text rows go downward in steps of deltaY = 32,
		// e.g. the Q line at 7 × 32 = 224.
		g2D.setTransform(atEquations);

		MHotEqn.draw("u=\\! U\\, \\sqrt{2}  \\cos(\\!\\omega t\\!)", fontSize, uColor, g2D, 0, 0);
		g2D.drawString(";", 157, 0);
		
		int deltaY = 32;
		MHotEqn.draw("i=\\! I \\, \\sqrt{2}\\cos(\\!\\omega t\\!-\\varphi\\!)", fontSize, iColor, g2D, 165, 0);
		int x = 333;
		// φ's value is written only for R, L and C; in Z it is read from the slider.
		if (chosenButtonString.equals("R")) MHotEqn.draw(";\\varphi=0",fontSize,Color.BLACK,g2D,x,0);
		else if (chosenButtonString.equals("L")) MHotEqn.draw(";\\varphi=\\frac{\\pi}{2}",fontSize,Color.BLACK,g2D,x,0);
		else if (chosenButtonString.equals("C")) MHotEqn.draw(";\\varphi=-\\frac{\\pi}{2}",fontSize,Color.BLACK,g2D,x,0);
		
		if (power) {
			g2D.drawString("Momentele waarde van het vermogen:", 0, deltaY);
			MHotEqn.draw("p\\,=\\,ui\\,=\\,UI\\,\\left[\\cos\\varphi + \\cos(2 \\omega t-\\varphi)\\right]", fontSize, pColor, g2D,
					0, 2 * deltaY);

			g2D.drawString("Werkzaam vermogen:", 0, 3 * deltaY);
			MHotEqn.draw("P\\,=\\,UI\\,\\cos\\varphi", fontSize, Color.BLACK, g2D, 200, 3 * deltaY);
			if (powerComponents) {
				g2D.drawString("Momentele waarde van het vermogen:", 0, 4 * deltaY);
				MHotEqn.draw("p=UI\\,\\cos\\varphi\\left[1 + \\cos(2 \\omega t)\\right]", fontSize, pColor, g2D, 0, 5 * deltaY);
				MHotEqn.draw("+UI\\,\\sin\\varphi\\, \\sin(2 \\omega t)", fontSize, pColor, g2D, 150, 6 * deltaY);
				g2D.drawString("Blindvermogen:", 0, 7 * deltaY);
				MHotEqn.draw("Q\\,=\\,UI\\,\\sin\\varphi", fontSize, Color.BLACK, g2D, 140, 7 * deltaY);
				MHotEqn.draw("p=", fontSize, pColor, g2D, 0, 8 * deltaY);
				MHotEqn.draw("\\underbrace{P\\,\\left[1 + \\cos(2 \\omega t)\\right]}_{p_1}", fontSize, p1Color, g2D,
						32, 8 * deltaY);
				MHotEqn.draw("+", fontSize, pColor, g2D, 200, 8 * deltaY);
				MHotEqn.draw("\\underbrace{Q\\, \\sin(2 \\omega t)}_{p_2}", fontSize, p2Color, g2D, 217, 8 * deltaY);
			}
		}
	}

	/**
	 * A timingFraction of f gives x = f × xMax and angle 4πf; e.g. f = 0.25 gives x = 75 and angle
	 * π, so u = -105, and with phi = 0, i = -85.
	 */
	@Override
    protected void drawOnBasicImage(Graphics2D g2D, float timingFraction) {
		x = timingFraction * xMax;
		float timingAngle = 4 * pi * timingFraction;
		u = uAmp * (float) Math.cos(timingAngle);
		i = iAmp * (float) Math.cos(timingAngle - phi);
		if (power) {
			P = (float) (ui * Math.cos(phi));
			// E.g. at f = 0 with phi = 1: P ≈ 28.6 and p ≈ 28.6 + 53 × 0.540 ≈ 57.3.
			p = P + ui * (float) Math.cos(2.0f * timingAngle - phi);
			if (powerComponents) {
				Q = ui * (float) Math.sin(phi);
				// p1 + p2 equals p, since ui cos(2ωt - phi) = P cos 2ωt + Q sin 2ωt.
				p1 = P + P * (float) Math.cos(2.0f * timingAngle);
				p2 = Q * (float) Math.sin(2.0f * timingAngle);
			}
		}
		// Segments are added only until firstCycleIsFinished is set, each joining the point saved
		// by drawForTimingFraction to the new one.
		if (!firstCycleIsFinished) {
			g2D.setTransform(atUI);

			g2D.setPaint(uColor);
			g2D.draw(new Line2D.Float(xOld, uOld, x, u));
			g2D.setPaint(iColor);
			g2D.draw(new Line2D.Float(xOld, iOld, x, i));
			if (power) {
				g2D.setPaint(pColor);
				g2D.draw(new Line2D.Float(xOld, pOld, x, p));
				if (powerComponents) {
					// The p1/p2 segments go to the lower plot through atP.
					g2D.setTransform(atP);
					g2D.setPaint(p1Color);
					g2D.draw(new Line2D.Float(xOld, p1Old, x, p1));
					g2D.setPaint(p2Color);
					g2D.draw(new Line2D.Float(xOld, p2Old, x, p2));
				}
			}

		}
	}

	@Override
    protected void drawForTimingFraction(Graphics2D g2D, float timingFraction) {
		float timingAngle = 4 * pi * timingFraction;
		// At fraction 0 the values are recomputed here, so the Old values saved below start the
		// next trace at x = 0; at other fractions the values last computed in drawOnBasicImage are
		// used.
		if (timingFraction == 0) {
			x = timingFraction * xMax;
			u = uAmp * (float) Math.cos(timingAngle);
			i = iAmp * (float) Math.cos(timingAngle - phi);
			if (power) {
				P = (float) (ui * Math.cos(phi));
				p = P + ui * (float) Math.cos(2.0f * timingAngle - phi);
				if (powerComponents) {
					Q = ui * (float) Math.sin(phi);
					p1 = P + P * (float) Math.cos(2.0f * timingAngle);
					p2 = Q * (float) Math.sin(2.0f * timingAngle);
				}
			}
		}

		// Dots and power arrows mark the moving point in every mode except Z moving.
		if (!chosenButtonString.equals("Z moving")) {
			g2D.setTransform(atUI);

			g2D.setPaint(uColor);
			g2D.fill(new Ellipse2D.Float(x - rDot, u - rDot, 2 * rDot, 2 * rDot));
			g2D.setPaint(iColor);
			g2D.fill(new Ellipse2D.Float(x - rDot, i - rDot, 2 * rDot, 2 * rDot));
			if (power) {
				g2D.setPaint(pColor);
				g2D.fill(new Ellipse2D.Float(x - rDot, p - rDot, 2 * rDot, 2 * rDot));
				if (powerComponents) {
					g2D.setTransform(atP);
					g2D.setPaint(p1Color);
					g2D.fill(new Ellipse2D.Float(x - rDot, p1 - rDot, 2 * rDot, 2 * rDot));
					g2D.setPaint(p2Color);
					g2D.fill(new Ellipse2D.Float(x - rDot, p2 - rDot, 2 * rDot, 2 * rDot));
				}
			}

			g2D.setTransform(atArrows);
			if (power) {
				pArrow02.setHorizontalAndDraw(p, g2D);
				if (powerComponents) {
					p1Arrow02.setHorizontalAndDraw(p1, g2D);
					p2Arrow02.setHorizontalAndDraw(p2, g2D);
				}
			}
		}

		// g2D is disposed here, so the caller must not draw with it after this call.
		g2D.dispose();

		// Saving this frame's values as the previous point lets the next drawOnBasicImage join it
		// to the new point.
		xOld = x;
		uOld = u;
		iOld = i;
		pOld = p;
		p1Old = p1;
		p2Old = p2;
	}

	@Override
    protected void startAnimationAction() {
	}

	// the toggle buttons
	// -----------------

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Debug.message(this, "buttonaction: " + cmd);

		// The flags stay consistent: turning power off clears the components, and turning the
		// components on also turns power on, since p1 and p2 are computed only inside the power
		// branch.
		if (cmd.equals("power")) {
			power = powerButton.isSelected();
			if (!power) {
				if (powerComponents) {
					powerComponentsButton.setSelected(false);
					powerComponents = false;
				}
			}
			// Each change resets the control panel, copies its state and queues newAnimationTask
			// on the event thread to rebuild with the new flags.
			controlAnimationPanel.reset();
			state = controlAnimationPanel.getState();
			EventQueue.invokeLater(newAnimationTask);
		}
		else if (cmd.equals("power components")) {
			powerComponents = powerComponentsButton.isSelected();
			if (powerComponents && !power) {
				powerButton.setSelected(true);
				power = true;
			}
			controlAnimationPanel.reset();
			state = controlAnimationPanel.getState();
			EventQueue.invokeLater(newAnimationTask);
		}
	}

	// the sliders
	// -----------

	public void stateChanged(ChangeEvent e) {
		Debug.message(this, "stateChanged");
		// The cast requires every registered source to be a JSlider; only phiSlider is acted on.
		JSlider source = (JSlider) e.getSource();

		if (source == phiSlider) {
			// This reverses the mapping in initChosenAnimation, e.g. slider 60 gives phi = 0.6 ×
			// π/2 ≈ 0.942.
			phi = (phiSlider.getValue() / 100d) * Math.PI / 2;
			// In Z moving the control panel is not reset; only newAnimationTask is queued.
			if (!chosenButtonString.equals("Z moving")) {
				controlAnimationPanel.reset();
				state = controlAnimationPanel.getState();
			}
			EventQueue.invokeLater(newAnimationTask);
		}
	}

	// init
	// ----

	@Override
    protected void initComponents() {
		super.initComponents();
		MGridBagPanel southPanel = new MGridBagPanel(0);

		// The range -100..100 stands for -π/2..π/2, with labels at -100, 0, 60 and 100; the mark
		// at 60 carries the φ label.
		phiSlider = new MSlider(JSlider.HORIZONTAL, -100, 100, 0, this, new int[] { -100, 0, 60, 100 }, new String[] {
				"-\u03c0/2", "0", "\u03c6", "\u03c0/2" });

		southPanel.add(controlAnimationPanel, 0, 0);
		southPanel.add(speedSlider, 1, 0, 1, 1);
		// These strings are the exact values that initChosenAnimation and the draw methods compare
		// chosenButtonString against.
		selectAnimationPanel = new MTogglePanel(new String[] { "R", "L", "C", "Z", "Z moving" },
				false, this, true);
		southPanel.add(selectAnimationPanel, 0, 1, 2, 1);
		southPanel.add(phiSlider, 4, 0);
		JPanel buttonPanel = new JPanel();
		powerButton = new MToggleButton("power", this, buttonPanel);
		powerComponentsButton = new MToggleButton("power components", this, buttonPanel);
		southPanel.add(buttonPanel, 4, 1);

		getContentPane().add(southPanel, BorderLayout.SOUTH);
		Debug.message(this, "rootPane at end of initComponents: " + getBounds());
	}

}
