# Second step of tools/binding_layouts.py: writes the layouts it made (never over an existing file),
# declares their ids in res/values/ids.xml and pins numeric ids and layout ids in public.xml.
import json,re,os
W=__import__('subprocess').run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()+'/src/main/res'
d=json.load(open('/tmp/bind/gen.json'))
os.makedirs(W+'/layout',exist_ok=True)
written=[]
for lay,x in sorted(d['out'].items()):
    p=W+'/layout/%s.xml'%lay
    if os.path.exists(p): continue
    open(p,'w').write(x); written.append(lay)
named=set()
for lay in os.listdir(W+'/layout'):
    named|=set(re.findall(r'@\+id/(\w+)',open(W+'/layout/'+lay).read()))
ids=open(W+'/values/ids.xml').read(); have=set(re.findall(r'name="(\w+)"',ids))
add=''.join('    <item type="id" name="%s" />\n'%n for n in sorted(named-have))
ids=ids.replace('</resources>',add+'</resources>'); open(W+'/values/ids.xml','w').write(ids)
pub=open(W+'/values/public.xml').read(); havep=set(re.findall(r'type="(\w+)" name="(\w+)"',pub))
lines=''
for n,v in sorted(d['ids'].items(),key=lambda x:x[1]):
    if ('id',n) not in havep: lines+='    <public type="id" name="%s" id="0x%08x" />\n'%(n,v)
for lay in sorted(os.listdir(W+'/layout')):
    l=lay[:-4]
    if l in d['layout_id'] and ('layout',l) not in havep: lines+='    <public type="layout" name="%s" id="0x%08x" />\n'%(l,d['layout_id'][l])
pub=pub.replace('</resources>',lines+'</resources>'); open(W+'/values/public.xml','w').write(pub)
print(len(written),'layouts written')
