/*
 * Builds a document model from a plain-text file and caches it, so later getModel calls return the
 * same object without reading the file again. Each line is read in the given charset and becomes
 * one or more paragraphs. Every paragraph holds a single text run whose offsets advance through a
 * running character position, and all paragraphs sit in one section with fixed page attributes.
 * With a null charset the model stays empty. Reading stops at end of file or once the inherited
 * cancelled flag is set. release drops the model, the path and the view host.
 */
package docreader;

import docmodel.SimpleDocument;

import document.AttributeSet;
import document.Document;
import document.Element;
import document.ParagraphElement;
import document.SectionElement;
import document.TextRun;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import viewer.ModelReader;
import host.ViewHost;

public class TextModelLoader extends ModelReader {

    public Document model;

    /**
     * Running character offset into the model. Each run moves it forward by the run's full length,
     * including the newline added to it.
     */
    public long position;

    public String path;

    public String charset;

    public TextModelLoader(ViewHost control, String path, String charset) {
        this.control = control;
        this.path = path;
        this.charset = charset;
    }

    @Override
    public Object getModel() throws IOException {
        if (model != null) {
            return model;
        }
        this.model = new SimpleDocument();
        if (charset != null) {
            Element sec = new SectionElement();

            // page size and margins
            AttributeSet aSet = sec.attributes;
            aSet.setAttribute((short) 8192, 11906);
            aSet.setAttribute((short) 8193, 16838);
            aSet.setAttribute((short) 8194, 1800);
            aSet.setAttribute((short) 8195, 1800);
            aSet.setAttribute((short) 8196, 1440);
            aSet.setAttribute((short) 8197, 1440);

            // The section starts at the current position and, once reading ends, closes at the
            // position reached after the last run.
            sec.startOffset = position;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), charset));
            while (true) {
                String text = reader.readLine();
                // An empty file still yields one paragraph: the first read returns null while
                // position is zero, so a lone newline is used.
                if ((text != null || position == 0) && !this.cancelled) {
                    text = text != null ? text + "\n" : "\n";

                    text = text.replace('\t', ' ');

                    int maxLen = text.length();
                    // Only lines over 500 characters, counting the added newline, are split. For a
                    // 560-character line the chunks are [0,200), [200,300), [300,400), [400,500)
                    // and [500,560). Each chunk gets its own trailing newline, so position grows
                    // by 565.
                    if (maxLen > 500) {
                        // long lines are split: a first chunk of 200 characters, then chunks of 100
                        int begin = 0;
                        int end = 200;
                        while (true) {
                            String tmpText = text.substring(begin, end) + "\n";
                            ParagraphElement para = new ParagraphElement();
                            para.startOffset = position;
                            Element run = new TextRun(tmpText);
                            run.startOffset = position;
                            position += tmpText.length();
                            run.endOffset = position;
                            para.children.append(run);
                            para.endOffset = position;
                            model.appendParagraph(para, 0L);
                            // The loop ends once a chunk reaches the line's end. The first end of
                            // 200 can never match, because maxLen is over 500 here.
                            if (end == maxLen) {
                                break;
                            }
                            begin = end;
                            end = end + 100 > maxLen ? maxLen : end + 100;
                        }

                    } else {
                        ParagraphElement para = new ParagraphElement();
                        para.startOffset = position;
                        Element run = new TextRun(text);
                        run.startOffset = position;
                        position += text.length();
                        run.endOffset = position;
                        para.children.append(run);
                        para.endOffset = position;
                        model.appendParagraph(para, 0L);
                    }

                } else {
                    break;
                }
            }

            reader.close();
            sec.endOffset = position;
            model.appendSection(sec);
        }

        return model;
    }

    @Override
    public void release() {
        model = null;
        path = null;
        control = null;
    }
}
