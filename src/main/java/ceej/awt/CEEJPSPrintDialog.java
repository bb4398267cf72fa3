/*
 * Collects print settings in a modal dialog and turns them into a PrintJob that writes PostScript.
 * The caller shows the dialog, which blocks until Print or Cancel hides it, and then calls
 * getPrintJob. getPrintJob stores the choices back into the same Properties and opens the output.
 * Each page is drawn into a white offscreen CEEJImage from getGraphics, and is sent as a
 * hex-encoded RGB colorimage when the next page starts or end is called.
 */
package ceej.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The modal print dialog of the toolkit. The user picks printer (a print command that reads
 * PostScript, default "lpr") or file, paper, orientation and copies; the choices are kept in the
 * job properties under the awt.print.* names. The print job renders each page into an image and
 * sends it as PostScript at 72 dpi.
 */
class CEEJPSPrintDialog extends Dialog implements ActionListener {

    static final String[] PAPER_NAMES = { "letter", "legal", "executive", "a4" };
    /**
     * Paper sizes in PostScript points, 72 per inch, in the order of PAPER_NAMES; letter is
     * 612×792, that is 8.5×11 inches.
     */
    static final int[][] PAPER_SIZES = { { 612, 792 }, { 612, 1008 }, { 522, 756 }, { 595, 842 } };

    String jobTitle;
    Properties props;
    /**
     * True only when the Print button closed the dialog.
     */
    boolean accepted;

    CheckboxGroup destination = new CheckboxGroup();
    Checkbox toPrinter;
    Checkbox toFile;
    TextField printerField;
    TextField fileField;
    Choice paperChoice = new Choice();
    Choice orientationChoice = new Choice();
    TextField copiesField;
    Button okButton = new Button("Print");
    Button cancelButton = new Button("Cancel");

    CEEJPSPrintDialog(Frame frame, String jobTitle, Properties props) {
        super(frame, "Print: " + jobTitle, true);
        this.jobTitle = jobTitle;
        // Without given properties, every field starts from its default.
        this.props = (props != null) ? props : new Properties();

        boolean file = "file".equals(this.props.getProperty("awt.print.destination"));
        toPrinter = new Checkbox("Printer command", destination, !file);
        toFile = new Checkbox("File", destination, file);
        printerField = new TextField(this.props.getProperty("awt.print.printer", "lpr"), 20);
        fileField = new TextField(this.props.getProperty("awt.print.fileName", "out.ps"), 20);
        copiesField = new TextField(this.props.getProperty("awt.print.numCopies", "1"), 4);
        for (int i = 0; i < PAPER_NAMES.length; i++)
            paperChoice.add(PAPER_NAMES[i]);
        // A name that matches no item leaves the first added item, letter, selected.
        paperChoice.select(this.props.getProperty("awt.print.paperSize", "letter"));
        orientationChoice.add("portrait");
        orientationChoice.add("landscape");
        orientationChoice.select(this.props.getProperty("awt.print.orientation", "portrait"));

        // Five rows of two columns, with each control beside its checkbox or label.
        Panel fields = new Panel(new GridLayout(5, 2, 4, 4));
        fields.add(toPrinter);
        fields.add(printerField);
        fields.add(toFile);
        fields.add(fileField);
        fields.add(new Label("Paper"));
        fields.add(paperChoice);
        fields.add(new Label("Orientation"));
        fields.add(orientationChoice);
        fields.add(new Label("Copies"));
        fields.add(copiesField);
        Panel buttons = new Panel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        setLayout(new BorderLayout());
        add("Center", fields);
        add("South", buttons);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        // Any other source, that is the Cancel button, leaves accepted false.
        accepted = (e.getSource() == okButton);
        setVisible(false);
        dispose();
    }

    /**
     * Returns the job for the choices made, or null when the dialog was cancelled or the output
     * cannot be opened.
     */
    PrintJob getPrintJob() {
        // Meant to be called after the modal dialog has returned; a cancelled dialog writes
        // nothing back.
        if (!accepted)
            return null;
        props.put("awt.print.destination", toFile.getState() ? "file" : "printer");
        props.put("awt.print.printer", printerField.getText());
        props.put("awt.print.fileName", fileField.getText());
        props.put("awt.print.paperSize", paperChoice.getSelectedItem());
        props.put("awt.print.orientation", orientationChoice.getSelectedItem());
        // Copies are stored as typed, and PSPrintJob turns them into a number.
        props.put("awt.print.numCopies", copiesField.getText());
        try {
            return new PSPrintJob(jobTitle, props);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the pages as PostScript, each as one RGB image of the whole page.
     */
    static class PSPrintJob extends PrintJob {

        OutputStream out;
        Process process;
        int paperWidth;
        int paperHeight;
        boolean landscape;
        int pageCount;
        CEEJImage pageImage;
        Graphics pageGraphics;

        PSPrintJob(String title, Properties props) throws IOException {
            // An unknown paper name keeps index 0, letter.
            int paper = 0;
            for (int i = 0; i < PAPER_NAMES.length; i++) {
                if (PAPER_NAMES[i].equals(props.getProperty("awt.print.paperSize")))
                    paper = i;
            }
            paperWidth = PAPER_SIZES[paper][0];
            paperHeight = PAPER_SIZES[paper][1];
            landscape = "landscape".equals(props.getProperty("awt.print.orientation"));
            int copies = 1;
            try {
                // Text that is not a number keeps 1, and 0 or less becomes 1.
                copies = Math.max(1, Integer.parseInt(props.getProperty("awt.print.numCopies", "1").trim()));
            } catch (NumberFormatException e) {
            }

            if ("file".equals(props.getProperty("awt.print.destination"))) {
                out = new BufferedOutputStream(new FileOutputStream(props.getProperty("awt.print.fileName")));
            } else {
                // The print command reads the PostScript on its standard input; Runtime.exec
                // splits the command string at white space.
                process = Runtime.getRuntime().exec(props.getProperty("awt.print.printer", "lpr"));
                out = new BufferedOutputStream(process.getOutputStream());
            }
            // The page count is not known yet, so the header defers it with (atend) and end writes
            // it in the trailer; /#copies sets how many copies each showpage makes.
            write("%!PS-Adobe-3.0\n%%Title: " + title + "\n%%Pages: (atend)\n%%BoundingBox: 0 0 "
                + paperWidth + " " + paperHeight + "\n%%EndComments\n/#copies " + copies + " def\n");
        }

        void write(String s) throws IOException {
            out.write(s.getBytes("ISO-8859-1"));
        }

        public Graphics getGraphics() {
            // Asking for graphics sends the page drawn before, so each call starts a new blank
            // page.
            finishPage();
            Dimension d = getPageDimension();
            pageImage = new CEEJImage(d.width, d.height, Color.white);
            pageGraphics = pageImage.getGraphics();
            return pageGraphics;
        }

        public Dimension getPageDimension() {
            // Landscape swaps the sides, so letter gives 792×612.
            return landscape ? new Dimension(paperHeight, paperWidth) : new Dimension(paperWidth, paperHeight);
        }

        public int getPageResolution() {
            return 72;
        }

        public boolean lastPageFirst() {
            return false;
        }

        /**
         * Sends the page drawn last, if any.
         */
        void finishPage() {
            if (pageImage == null || out == null)
                return;
            // Drawing on the page ends here, before its pixels are read and the image is disposed.
            pageGraphics.dispose();
            int w = pageImage.width;
            int h = pageImage.height;
            int[] pixels = pageImage.getRGB(0, 0, w, h, new int[w * h], 0, w);
            pageImage.dispose();
            pageImage = null;
            pageCount++;
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("%%Page: ").append(pageCount).append(' ').append(pageCount).append("\ngsave\n");
                if (landscape)
                    sb.append(paperWidth).append(" 0 translate 90 rotate\n");
                // scale maps the unit square onto the page in points; line holds one image row at
                // three bytes per pixel.
                sb.append(w).append(' ').append(h).append(" scale\n/line ").append(w * 3).append(" string def\n");
                // The matrix [w 0 0 -h 0 h] flips the image so that row 0 lands at the top, since
                // PostScript counts y from the bottom.
                sb.append(w).append(' ').append(h).append(" 8 [").append(w).append(" 0 0 -").append(h)
                    .append(" 0 ").append(h).append("] {currentfile line readhexstring pop} false 3 colorimage\n");
                write(sb.toString());
                char[] hex = "0123456789abcdef".toCharArray();
                for (int y = 0; y < h; y++) {
                    // Room for six digits per pixel plus the newline.
                    StringBuffer row = new StringBuffer(w * 6 + 1);
                    for (int x = 0; x < w; x++) {
                        int rgb = pixels[y * w + x];
                        // Six hex digits per pixel, from bit 20 down to bit 0, give red, green and
                        // blue and drop alpha; 0xFF336699 becomes 336699.
                        for (int shift = 20; shift >= 0; shift -= 4)
                            row.append(hex[(rgb >> shift) & 0xF]);
                    }
                    row.append('\n');
                    write(row.toString());
                }
                write("grestore\nshowpage\n");
            } catch (IOException e) {
                // A failed write is only reported, and the page still counts.
                System.out.println("print: cannot write page " + pageCount + ": " + e.getMessage());
            }
        }

        public void end() {
            if (out == null)
                return;
            // The last page is sent here, since no later getGraphics call will finish it.
            finishPage();
            try {
                write("%%Trailer\n%%Pages: " + pageCount + "\n%%EOF\n");
                // Closing the stream gives the print command the end of its input before waiting
                // for the command to exit.
                out.close();
                if (process != null)
                    process.waitFor();
            } catch (IOException e) {
                System.out.println("print: cannot finish job: " + e.getMessage());
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            } catch (InterruptedException e) {
            }
            // With out null, any later end or finishPage call does nothing.
            out = null;
        }
    }
}
