/*
 * Holds a chart's chartSpace XML tree and writes it, along with optional chart data, into package
 * parts. A new instance starts from an empty chartSpace with one chart and plot area, while the
 * PackagePart constructor parses the existing part's XML instead. When a ChartWriter has been set,
 * writeDocument first calls writeChart. writeChart reuses the first relationship of the package
 * type, or creates one through the subclass hooks and stores its id in the externalData element.
 * Only after that is the chartSpace saved, so a newly created relationship's id is already in the
 * saved XML.
 */
package chart;

import chart.contracts.ChartContract;
import chart.packaging.PackagePart;
import chart.packaging.PartRelationship;
import chart.parts.ChartRelation;
import chart.parts.DocumentPart;
import chart.parts.PartIOException;
import chart.parts.PartSource;
import chart.parts.XmlPartOptions;
import chart.relations.RelationException;
import chart.writers.ChartWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTExternalData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.chart.ChartSpaceDocument;

public abstract class ChartPart
        extends DocumentPart
        implements ChartContract
{
    private ChartWriter chartWriter;
    private int relationIndex = 0;
    protected List pendingParts = new ArrayList<>();
    private long revision = 0;

    /**
     * Final and set in both constructors: built empty in one, parsed from the part's stream in the
     * other; every accessor below reads this same tree.
     */
    protected final CTChartSpace chartSpace;
    protected abstract ChartRelation getChartRelation();
    protected abstract PartSource getDocumentRelation();

    protected ChartPart()
    {
        super();

        this.chartSpace = CTChartSpace.Factory.newInstance();
        this.chartSpace.addNewChart().addNewPlotArea();
    }

    /**
     * Creates the relationship and records its id as the chart's external data reference before
     * resolving the target part, so the id is in chartSpace before writeDocument saves it.
     */
    private PackagePart addChartPart(PartSource partSource, ChartRelation chartRelation)
            throws RelationException
    {
        PartRelationship chartRelationship = createRelationship(partSource, chartRelation, relationIndex);

        setExternalDataId(chartRelationship.getId());
        return resolvePart(chartRelationship);
    }

    /**
     * Returns the part of the first relationship whose type is the package relationship URI, or
     * null when there is none, which makes writeChart create one.
     */
    private PackagePart findPackagePart()
            throws RelationException
    {
        for (RelationEntry rel : (List<RelationEntry>) getRelationships())
        {
            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.getRelationship().getType()))
                return resolvePart(rel.getRelationship());
        }
        return null;
    }

    /**
     * Flags only the first matching relationship's part as selected; the type test matches
     * findPackagePart's, so both reach the same entry.
     */
    private void markPackageRelationSelected()
    {
        for (RelationEntry rel : (List<RelationEntry>) getRelationships())
        {
            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.getRelationship().getType()))
            {
                rel.getPart().setSelected(true);
                break;
            }
        }
    }

    @Override
    protected void writeDocument() throws IOException
    {
        // Copies the default options and names the root element chartSpace with prefix c in the
        // chart namespace, because the object saved is the CTChartSpace itself rather than a
        // document wrapper.
        final XmlOptions xmlOptions = new XmlOptions(XmlPartOptions.DEFAULT);
        xmlOptions.setSaveSyntheticDocumentElement(new QName(CTChartSpace.type.getName().getNamespaceURI(), "chartSpace", "c"));

        // Chart data is written before the XML so that the id of a newly created relationship is
        // already in externalData; RelationException is wrapped because this method may only throw
        // IOException.
        if (chartWriter != null)
        {
            try
            {
                writeChart(chartWriter);
            }
            catch (RelationException e)
            {
                throw new PartIOException(e);
            }
        }

        try (final OutputStream stream = getPackagePart().getOutputStream())
        {
            this.chartSpace.save(stream, xmlOptions);
        }
    }

    /**
     * Builds a chart entry for the source part and category at the given index, adds a relation
     * pointing at that entry's part and returns the new relation's relationship.
     */
    public PartRelationship createRelationship(PartSource partSource, ChartRelation category, int index)
    {
        RelationEntry entry = addRelation(null, partSource, buildChartEntry(partSource, category, index, true).getPart());
        return entry.getRelationship();
    }

    public CTChart getChart()
    {
        return chartSpace.getChart();
    }

    public CTChartSpace getChartSpace2()
    {
        return chartSpace;
    }

    protected CTPlotArea getPlotArea2()
    {
        return getChart().getPlotArea();
    }

    /**
     * Throws RelationException when no package relationship exists and either subclass hook
     * returns null, since creating a relationship needs both values.
     */
    public void writeChart(ChartWriter chartWriter)
            throws IOException, RelationException
    {
        PackagePart chartPart = findPackagePart();
        if (chartPart == null)
        {
            PartSource srcPart = getDocumentRelation();
            ChartRelation relation = getChartRelation();
            if(srcPart == null || relation == null)
                throw new RelationException("unable to determine chart relations");

            // add/bind a new relationship and package part
            chartPart = addChartPart(srcPart, relation);
        }

        // mark the package relation as selected, then write the chart data
        try (final OutputStream stream = chartPart.getOutputStream())
        {
            markPackageRelationSelected();
            chartWriter.write(stream);
        }
    }

    /**
     * Reuses an existing externalData element when there is one, so repeated calls overwrite the
     * id instead of adding a second element.
     */
    public void setExternalDataId(String id)
    {
        CTChartSpace chartSpace = getChartSpace2();
        CTExternalData externalData =
                chartSpace.isSetExternalData() ?
                        chartSpace.getExternalData() : chartSpace.addNewExternalData();
        externalData.setId(id);
    }

    public void setChartWriter(ChartWriter chartWriter)
    {
        this.chartWriter = chartWriter;
    }

    protected ChartPart(PackagePart part)
            throws IOException, XmlException
    {
        super(part);

        try (final InputStream inputStream = part.getInputStream())
        {
            // Parsing uses the shared default options; an XmlException from malformed content
            // propagates out of the constructor.
            final ChartSpaceDocument document = ChartSpaceDocument.Factory.parse(inputStream, XmlPartOptions.DEFAULT);

            this.chartSpace = document.getChartSpace();
        }
    }
}
