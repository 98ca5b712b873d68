/*
 * Builds a chart object for a document from a ChartModel, choosing the renderer, data set and
 * chart class by the numeric type code from getChartType. createChart is the entry point: it fills
 * the shared fields owner, minValue, maxValue and dataMap, then calls createRenderer,
 * createDataSet and adjustRanges in that order, so the data set sees the renderer's series
 * renderers and the ranges see the data set. adjustRanges turns minValue and maxValue into the
 * vertical axis range, and createRenderer iterates dataMap, so both rely on createChart having set
 * those fields first. All callers share these fields through the INSTANCE singleton.
 */
package app.chart;

import chartrecords.LabelDef;
import chartrecords.PointRecord;
import chartrecords.RecordKey;

import charts.AbstractChart;
import charts.JFChartCartesian;
import charts.MarkerStyle;
import charts.PointChart;
import charts.StyledChart;

import control.Controller;

import dataset.DefaultDataSet;

import document.Document;
import document.DocumentReader;

import drawing.ChartModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import records.BaseRecord;

import renderers.BasicRenderer;
import renderers.MultiRenderer;
import renderers.PointSeriesRenderer;
import renderers.SeriesRenderer;

import support.ChartInputValidator;

// usage: ChartBuilder.INSTANCE.createChart(document, model);
//
public class ChartBuilder {

    /**
     * Set from the document reader's control at the start of createChart and set back to null
     * before createChart returns normally.
     */
    public Controller owner;

    /**
     * Reset to Double.MAX_VALUE by createChart; adjustRanges sets it to 0 when the label def turns
     * off the automatic minimum, then uses it as the vertical minimum.
     */
    public double minValue;

    /**
     * Reset to -Double.MAX_VALUE by createChart; adjustRanges sets it to 0 when the automatic
     * maximum is off, then uses it as the vertical maximum.
     */
    public double maxValue;

    /**
     * The model's record map for the current createChart call; createRenderer iterates it, so it
     * must be non-null before createRenderer runs, and createChart clears it at the end.
     */
    public Map<RecordKey, BaseRecord> dataMap;

    /**
     * Single shared builder; because createChart writes the instance fields, overlapping calls on
     * it share that state.
     */
    public static ChartBuilder INSTANCE = new ChartBuilder();

    /**
     * Creates a MultiRenderer with fixed text sizes and the legend on, plus one
     * PointSeriesRenderer per model series, coloured from the reader's palette at the series index
     * plus an offset. With marker styles the styles repeat in order, so five styles and seven
     * series give styles 0, 1, 2, 3, 4, 0, 1.
     */
    public final MultiRenderer createRenderer(Document logic, ChartModel model,
                                              MarkerStyle[] markerStyles) {

        MultiRenderer renderer = new MultiRenderer();
        renderer.axisTitleTextSize = 16.0F;
        renderer.valuesTextSize = 16.0F;
        renderer.chartTitleTextSize = 20.0F;
        renderer.labelsTextSize = 15.0F;
        renderer.legendTextSize = 15.0F;
        renderer.showLegend = true;

        // first palette entry used for the series colours
        //
        short type = getChartType(model);
        // The offset is 24 for types 0, 1 and 3, 32 for types 2 and 4, and 0 otherwise; for type 2
        // the second series uses palette entry 33.
        int colorOffset;
        switch(type) {
            case 0:
            case 1:
            case 3:
                colorOffset = 24;
                break;
            case 2:
            case 4:
                colorOffset = 32;
                break;
            default:
                colorOffset = 0;
        }

        ChartModel.Series[] array = model.getSeries();

        if(markerStyles != null && markerStyles.length > 0) {
            int styleIndex = 0;
            for(int i = 0; i < array.length; i++) {
                PointSeriesRenderer seriesRenderer = new PointSeriesRenderer();
                seriesRenderer.markerStyle = markerStyles[styleIndex];
                styleIndex = (styleIndex + 1) % markerStyles.length;
                seriesRenderer.color = logic.reader.getColor(i + colorOffset);
                renderer.seriesRenderers.add(seriesRenderer);
            }
        } else {
            for(int i = 0; i < array.length; i++) {
                SeriesRenderer seriesRenderer = new PointSeriesRenderer();
                // Without marker styles the offset is always 24, whatever colorOffset the type
                // gave.
                seriesRenderer.color = logic.reader.getColor(i + 24);
                renderer.seriesRenderers.add(seriesRenderer);
            }
        }

        if(array.length > 0) {
            Objects.requireNonNull(array[0]);
            throw null;
        }

        // Iterating the keys needs dataMap to be non-null, otherwise a NullPointerException is
        // thrown here.
        for (RecordKey key : dataMap.keySet()) {
            BaseRecord record = dataMap.get(key);
            if ( record instanceof PointRecord ) {
                Objects.requireNonNull((PointRecord) record);
            }
        }

        return renderer;
    }

    /**
     * Returns a JFChartCartesian for type 2, a PointChart with filled markers for type 4, and, for
     * any type other than 2, 3 and 4, a StyledChart with the DEFAULT style built without marker
     * styles. owner and dataMap are cleared only when the method completes without throwing.
     */
    public AbstractChart createChart(Document logic, ChartModel model) {

        // logic.reader must be a DocumentReader, or the cast throws ClassCastException.
        owner = ((DocumentReader) logic.reader).control;
        // Extreme starting values; if adjustRanges leaves them alone, they become the vertical
        // range as they are.
        minValue = Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
        dataMap = model.records;

        // predefined marker styles
        //
        MarkerStyle[] markerStyles = new MarkerStyle[5];
        markerStyles[0] = MarkerStyle.DIAMOND;
        markerStyles[1] = MarkerStyle.SQUARE;
        markerStyles[2] = MarkerStyle.TRIANGLE;
        markerStyles[3] = MarkerStyle.X;
        markerStyles[4] = MarkerStyle.CIRCLE;

        AbstractChart chart = null;

        short type = getChartType(model);
        if(type == 2) {
            // Order matters: createDataSet reads the series renderers this call adds, and
            // adjustRanges reads the data set's series.
            MultiRenderer renderer = createRenderer(logic, model, markerStyles);
            DefaultDataSet dataSet = createDataSet(logic, model, renderer, (short) 2);
            adjustRanges(renderer, dataSet, model);
            // Set after adjustRanges, and on the type 2 renderer only.
            renderer.labelCount = 10;

            ChartInputValidator.checkSeriesMatch(dataSet, renderer);

            chart = new JFChartCartesian(dataSet, renderer);

        } else if(type == 3) {
            BasicRenderer pieRenderer = new BasicRenderer();
            pieRenderer.labelsTextSize = 15;
            pieRenderer.legendTextSize = 15;
            pieRenderer.showLegend = true;

            if (model.areaFormat != null) {
                logic.reader.getColor(0);
            }

            ChartModel.Series[] array = model.getSeries();

            if (array.length > 0) {
                Objects.requireNonNull(array[0]);
                throw null;
            }

            for (RecordKey key : dataMap.keySet()) {
                BaseRecord record = dataMap.get(key);
                if ( record instanceof PointRecord ) {
                    Objects.requireNonNull((PointRecord) record);
                }
            }

            ArrayList<ArrayList<Double>> highHigh
                = new ArrayList<ArrayList<Double>>();
            ArrayList<ArrayList<Double>> lowLow
                = new ArrayList<ArrayList<Double>>();

            if (model.getSeries().length > 0) {
                if(model.getSeries()[0].getCategories() != null) {
                    highHigh = new ArrayList<ArrayList<Double>>();
                    lowLow = new ArrayList<ArrayList<Double>>();
                }
                else {
                    highHigh = new ArrayList<ArrayList<Double>>();
                    lowLow = new ArrayList<ArrayList<Double>>();
                }
                throw null;
            }
            chart = null;

        } else if(type == 4) {
            MultiRenderer renderer = createRenderer(logic, model, markerStyles);
            DefaultDataSet dataSet = createDataSet(logic, model, renderer, (short) 4);
            adjustRanges(renderer, dataSet, model);
            for (int i = 0; i < renderer.getSeriesRendererCount(); i++) {
                // The cast holds because createRenderer adds only PointSeriesRenderer instances.
                PointSeriesRenderer xyRenderer = (PointSeriesRenderer) renderer.getSeriesRendererAt(i);
                xyRenderer.fillPoints = true; // filled shapes
            }
            ChartInputValidator.checkSeriesMatch(dataSet, renderer);
            chart = new PointChart(dataSet, renderer);

        } else {
            try {
                // Passing null marker styles makes createRenderer take its fixed-offset colour
                // path.
                MultiRenderer renderer = createRenderer(logic, model, null);
                DefaultDataSet dataSet = createDataSet(logic, model, renderer, (short) 1);
                adjustRanges(renderer, dataSet, model);

                StyledChart.Type renderType = StyledChart.Type.DEFAULT;

                ChartInputValidator.checkSeriesMatch(dataSet, renderer);
                chart = new StyledChart(dataSet, renderer, renderType);
            }
            catch(Exception e) {
                chart = null;
            }
        }

        // Drops the controller and record map so the singleton does not hold them between calls.
        owner = null;
        dataMap = null;

        return chart;
    }


    // Maps the model's chart type to a numeric code; unknown types give 10.
    //
    public short getChartType(ChartModel model) {

        short type;

        // Ordinals 0 to 4 map to the same codes, so an enum ordinal of 5 gives 10, which
        // createChart handles in its StyledChart branch.
        switch(model.chartType.ordinal()) {
            case 0:
                type = 0;
                break;

            case 1:
                type = 1;
                break;

            case 2:
                type = 2;
                break;

            case 3:
                type = 3;
                break;

            case 4:
                type = 4;
                break;

            default:
                type = 10;
        }

        return type;
    }

    public final DefaultDataSet createDataSet(Document logic, ChartModel model,
                                              MultiRenderer renderer, short type) {

        // When the model has no series, this empty DefaultDataSet is returned unchanged.
        DefaultDataSet dataSet = new DefaultDataSet();
        ChartModel.Series[] values = model.getSeries();

        SeriesRenderer[] array = renderer.seriesRenderers.toArray(
            new SeriesRenderer[0]);

        if(values.length > 0) {
            if(values[0].getCategories() != null) {
                values[0].getCategories();
            }
            if(type == 4) {
                new ArrayList<>();
                Objects.requireNonNull(values[0]);
                throw null;
            }
            Objects.requireNonNull(values[0]);
            throw null;
        }
        return dataSet;
    }

    // Sets the horizontal range from the series and the vertical range
    // from the collected min/max values.
    //
    public final void adjustRanges(MultiRenderer renderer, DefaultDataSet dataSet,
                                   ChartModel model) {

        // Largest item count over all series, or -1 when there are none; item counts 4 and 6 give
        // a horizontal range of 0.5 to 6.5.
        int hAxisIndex = -1;
        for(int i = 0; i < dataSet.getSeriesCount(); i++) {
            hAxisIndex = Math.max(hAxisIndex, dataSet.getSeriesAt(i).getItemCount());
        }

        List<LabelDef> ranges = model.labelDefs;
        int i = ranges.size();

        short type = getChartType(model);

        if(i > 0) {
            LabelDef def2;

            // Non-type-4 charts take the vertical auto flags from the first label def; type 4 uses
            // the first for the horizontal range and the second for the vertical, so it needs at
            // least two entries or get(1) throws IndexOutOfBoundsException.
            if(type != 4) {
                renderer.setXMin(0.5);
                renderer.setXMax(hAxisIndex + 0.5);
                def2 = ranges.get(0);
            } else {
                if(dataSet.getSeriesCount() > 0) {
                    double d_min = dataSet.getSeriesAt(0).minX;
                    double d_max = dataSet.getSeriesAt(0).maxX;
                    LabelDef def1 = ranges.get(0);
                    // A disabled automatic bound is pinned to 0.0 and an enabled one takes the
                    // first series' value: minX 2.5 with auto-min off gives a horizontal minimum
                    // of 0.0.
                    double min = !def1.isAutoMin() ? 0.0 : d_min;
                    double max = !def1.isAutoMax() ? 0.0 : d_max;
                    renderer.setXMin(min);
                    renderer.setXMax(max);
                }
                def2 = ranges.get(1);
            }
            // Zeroing the shared field here makes that vertical bound 0 when it is applied below.
            if(!def2.isAutoMin())
                minValue = 0;

            if(!def2.isAutoMax())
                maxValue = 0;
        } else {
            // Type 4 takes the horizontal range from the first series, when there is one.
            if(type != 4) {
                renderer.setXMin(0.5);
                renderer.setXMax(hAxisIndex + 0.5);
            } else if(dataSet.getSeriesCount() > 0) {
                double d_min = dataSet.getSeriesAt(0).minX;
                double d_max = dataSet.getSeriesAt(0).maxX;
                renderer.setXMin(d_min);
                renderer.setXMax(d_max);
            }
        }
        // If no def disabled a bound, the values are those set before this call, so right after
        // createChart's reset the range runs from Double.MAX_VALUE to -Double.MAX_VALUE.
        renderer.setYMin(minValue);
        renderer.setYMax(maxValue);
    }
}
